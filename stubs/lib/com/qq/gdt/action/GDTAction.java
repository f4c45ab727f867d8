// Stand-in for the Tencent Ads GDT action SDK (com.qq.gdt.action), not served from Maven Central:
// only the members this app calls. An outside ad service: actions are dropped.
package com.qq.gdt.action;

import android.content.Context;

public final class GDTAction {

    private GDTAction() {
    }

    public static void init(Context context, String userActionSetId, String appSecretKey) {
    }

    /** Logs a user action; the stand-in drops it. */
    public static void logAction(String actionType) {
    }
}
