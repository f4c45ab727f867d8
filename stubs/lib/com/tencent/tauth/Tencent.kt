// Stand-in for the QQ Open SDK's Tencent class (com.tencent.tauth.Tencent), not served from Maven Central:
// only the members this app calls. QQ sign-in is an outside service; this stand-in signs in as one QQ identity
// for this device (made once and kept in the app's preferences) and hands it over as the access token, which the
// backend stand-in takes as the QQ identity.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import org.json.JSONObject
import java.util.UUID

class Tencent private constructor(val appId: String, private val context: Context) {

    /** True when the QQ app is installed on the device. */
    fun isAppInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(QQ_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** No QQ session is ever held by the stand-in. */
    fun isSessionValid(): Boolean = false

    /** Signs in as this device's QQ identity: the listener gets its openid and access token, as QQ answers. */
    fun login(activity: Activity, scope: String, listener: DefaultUiListener) {
        val prefs = context.getSharedPreferences("qq_stand_in", Context.MODE_PRIVATE)
        val openid = prefs.getString("openid", null) ?: UUID.randomUUID().toString().replace("-", "").uppercase()
            .also { prefs.edit().putString("openid", it).apply() }
        listener.onComplete(JSONObject().put("ret", 0).put("openid", openid).put("access_token", openid))
    }

    /** Sharing to QQ is not available here either: the listener is told the share was cancelled. */
    fun share(activity: Activity, params: Bundle, listener: DefaultUiListener) {
        listener.onCancel()
    }

    companion object {
        private const val QQ_PACKAGE = "com.tencent.mobileqq"

        @JvmStatic
        fun setIsPermissionGranted(granted: Boolean, model: String?) {
        }

        @JvmStatic
        fun createInstance(appId: String, context: Context): Tencent = Tencent(appId, context)

        @JvmStatic
        fun resetTargetApp() {
        }

        /** No QQ request is ever started, so there is no result to hand over. */
        @JvmStatic
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: DefaultUiListener?): Boolean = false
    }
}
