// Stand-in for the Tencent Ads GDT action SDK (com.qq.gdt.action), not served from Maven Central:
// only the members this app calls. An outside ad service: nothing is reported.
package com.qq.gdt.action;

public final class ActionUtils {

    private ActionUtils() {
    }

    /** Reports a registration with its method and outcome; the stand-in drops it. */
    public static void onRegister(String method, boolean success) {
    }
}
