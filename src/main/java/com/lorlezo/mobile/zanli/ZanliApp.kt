package com.lorlezo.mobile.zanli

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.lorlezo.shared.util.Preference
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure

/**
 * The application: sets up what the whole process relies on (MMKV for Preference, blankj Utils
 * for Utils.getApp()), and starts the third-party SDKs only once the user has agreed to the policy.
 */
class ZanliApp : Application() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        Utils.init(this)
        // Umeng may only be pre-initialised before the user has agreed; it collects nothing then.
        UMConfigure.preInit(this, UMENG_APP_KEY, CHANNEL)
        if (Preference.getBoolean("agreed_policy")) {
            deferSDKInit()
        }
    }

    /**
     * Starts the SDKs that may run only after the user agreed to the privacy policy; SignupActivity
     * calls it right after storing the agreement, later launches call it from onCreate.
     */
    fun deferSDKInit() {
        UMConfigure.init(this, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    companion object {
        private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
        private const val CHANNEL = "zanli"
    }
}
