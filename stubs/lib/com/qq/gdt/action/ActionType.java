// Stand-in for the Tencent Ads GDT action SDK (com.qq.gdt.action), not served from Maven Central:
// only the members this app calls.
package com.qq.gdt.action;

public final class ActionType {
    public static final String START_APP = "START_APP";

    private ActionType() {
    }
}
