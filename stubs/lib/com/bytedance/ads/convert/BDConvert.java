// Stand-in for the ByteDance conversion SDK (com.bytedance.ads.convert), not served from Maven Central:
// only the members this app calls. An outside ad service: this stand-in keeps the settings and reports nothing.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {

    private static volatile BDConvertConfig config;

    private BDConvert() {
    }

    public static void init(Context context, BDConvertConfig config, Activity activity) {
        BDConvert.config = config;
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
