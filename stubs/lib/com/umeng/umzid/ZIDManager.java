// Stand-in for Umeng's asms library (com.umeng.umzid, umeng-asms), which no registry here serves: Umeng's common
// library looks this class up by name when it starts and, without it, toasts that the SDK failed. Only the members
// it calls (by reflection): getInstance, getZID and getSDKVersion. An outside analytics service: no device id is issued.
package com.umeng.umzid;

import android.content.Context;

public final class ZIDManager {
    private static final ZIDManager INSTANCE = new ZIDManager();

    private ZIDManager() {
    }

    public static ZIDManager getInstance() {
        return INSTANCE;
    }

    /** The device's id from Umeng's service; the stand-in has none. */
    public String getZID(Context context) {
        return "";
    }

    public String getSDKVersion() {
        return "1.2.0";
    }
}
