package com.lorlezo.shared.util

import android.os.Build
import okhttp3.OkHttp

object StringUtils {
    /**
     * The User-Agent of every API request, in the form the older app sent:
     * "<app>/<version> Android/<release> (<manufacturer>/<model>; okhttp/<version>)".
     */
    @JvmStatic
    fun getUserAgentName(appVersion: String, appName: String): String {
        return String.format(
            "%s/%s Android/%s (%s/%s; okhttp/%s)",
            appName, appVersion, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, OkHttp.VERSION
        )
    }
}
