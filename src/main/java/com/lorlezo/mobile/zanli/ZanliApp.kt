package com.lorlezo.mobile.zanli

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.lorlezo.mobile.zanli.di.ZanliModule
import com.lorlezo.mobile.zanli.ui.activity.ForgotPasswordActivity
import com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity
import com.lorlezo.mobile.zanli.ui.activity.ReceiptUploadingActivity
import com.lorlezo.mobile.zanli.ui.activity.SignupActivity
import com.lorlezo.mobile.zanli.ui.activity.SignupCompleteActivity
import com.lorlezo.mobile.zanli.ui.activity.SignupFormActivity
import com.lorlezo.mobile.zanli.ui.activity.SplashActivity
import com.lorlezo.mobile.zanli.ui.activity.SurveyCoverActivity
import com.lorlezo.shared.Config
import com.lorlezo.shared.service.IAccountService
import com.lorlezo.shared.util.Preference
import com.therouter.TheRouter
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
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
        // What the shared screens read from Config: this app's client id and its mobile numbers' format.
        Config.clientId = ZanliModule.CLIENT_ID
        Config.mobileRegex = MOBILE_REGEX
        Config.mobileMaxLength = 11
        TheRouter.init(this)
        registerRoutes()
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

    /** The routes the app navigates to and the account service, which no generated route map registers. */
    private fun registerRoutes() {
        mapOf(
            "/home" to MainActivity::class.java,
            "/home/proxy" to SplashActivity::class.java,
            "/index" to SignupActivity::class.java,
            "/post-required-data" to MobileIdentificationActivity::class.java,
            "/signup/complete" to SignupCompleteActivity::class.java,
            // Code 201003 (an account without its first settings): the sign-up form takes them.
            "/init-setting" to SignupFormActivity::class.java,
            "/forgot-password" to ForgotPasswordActivity::class.java,
            "/survey/cover" to SurveyCoverActivity::class.java,
            "/receipt_uploading" to ReceiptUploadingActivity::class.java,
        ).forEach { (path, target) -> addRouteItem(RouteItem(path, target.name, "", "")) }
        TheRouter.routerInject.addInterceptor(object : Interceptor {
            @Suppress("UNCHECKED_CAST")
            override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? =
                if (clazz == IAccountService::class.java) AccountService as T else null

            override fun initFlowTask(context: android.content.Context, digraph: Digraph) {}
        })
    }

    companion object {
        private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
        private const val CHANNEL = "zanli"
        /** A mainland China mobile number: 11 digits, 1 then 3 to 9. */
        private const val MOBILE_REGEX = "^1[3-9]\\d{9}$"
    }
}
