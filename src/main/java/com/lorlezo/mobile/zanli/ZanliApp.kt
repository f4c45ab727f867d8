package com.lorlezo.mobile.zanli

import android.app.Application
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.blankj.utilcode.util.Utils
import com.lorlezo.mobile.zanli.ui.activity.ExchangeActivity
import com.lorlezo.mobile.zanli.ui.activity.ExchangeConfirmActivity
import com.lorlezo.mobile.zanli.di.ZanliModule
import com.lorlezo.mobile.zanli.ui.activity.ForgotPasswordActivity
import com.lorlezo.mobile.zanli.ui.activity.InquiryActivity
import com.lorlezo.mobile.zanli.ui.activity.LinkAccountActivity
import com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity
import com.lorlezo.mobile.zanli.ui.activity.MyAccountActivity
import com.lorlezo.mobile.zanli.ui.activity.OngoingEventDetailActivity
import com.lorlezo.mobile.zanli.ui.activity.ReauthActivity
import com.lorlezo.mobile.zanli.ui.activity.NotificationSettingActivity
import com.lorlezo.mobile.zanli.ui.activity.ReceiptUploadingActivity
import com.lorlezo.mobile.zanli.ui.activity.SettingActivity
import com.lorlezo.mobile.zanli.ui.activity.SignupActivity
import com.lorlezo.mobile.zanli.ui.activity.SignupCompleteActivity
import com.lorlezo.mobile.zanli.ui.activity.SignupFormActivity
import com.lorlezo.mobile.zanli.ui.activity.SplashActivity
import com.lorlezo.mobile.zanli.ui.activity.SuggestQuickpollActivity
import com.lorlezo.mobile.zanli.ui.activity.SurveyCoverActivity
import com.lorlezo.mobile.zanli.ui.activity.TermsOfUseActivity
import com.lorlezo.mobile.zanli.ui.activity.VoteResultActivity
import com.lorlezo.mobile.zanli.ui.activity.UpdateVersionActivity
import com.lorlezo.shared.router.Routers
import com.lorlezo.mobile.zanli.ui.fragment.EntertainmentFragment
import com.lorlezo.mobile.zanli.ui.fragment.MyFriendsFragment
import com.lorlezo.shared.Config
import com.lorlezo.shared.Constants
import com.lorlezo.shared.service.IAccountService
import com.lorlezo.shared.ui.activity.MyMessageContentActivity
import com.lorlezo.shared.ui.activity.NotificationActivity
import com.lorlezo.shared.ui.activity.DeleteAccountActivity
import com.lorlezo.shared.ui.activity.SupportActivity
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.zeropoint.ZeroPointEntryPoint
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor
import com.therouter.inject.SUFFIX_AUTOWIRED
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import com.umeng.commonsdk.UMConfigure
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The application: sets up what the whole process relies on (MMKV for Preference, blankj Utils
 * for Utils.getApp()), and starts the third-party SDKs only once the user has agreed to the policy.
 */
class ZanliApp : Hilt_ZanliApp() {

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
        // Pushes then come to com.lorlezo.shared.receiver.NotificationReceiver.
        PushServiceFactory.init(this)
        PushServiceFactory.getCloudPushService().register(this, object : CommonCallback {
            override fun onSuccess(response: String?) = postPushToken()
            override fun onFailed(errorCode: String?, errorMessage: String?) {}
        })
    }

    /**
     * Hands the push service's device id to the server once a member is signed in: called when the device is
     * registered and on each sign-in (AccountService), whichever comes last finds both.
     */
    fun postPushToken() {
        val deviceId = PushServiceFactory.getCloudPushService().deviceId ?: return
        if (Preference.getString("x-authorization").isNullOrEmpty()) return
        val service = EntryPointAccessors.fromApplication(this, ZeroPointEntryPoint::class.java).mainService()
        MainScope().launch { runCatching { service.postPushToken(mapOf("device_id" to deviceId)) } }
    }

    /** The routes the app navigates to and the account service, which no generated route map registers. */
    private fun registerRoutes() {
        mapOf(
            Routers.MAIN to MainActivity::class.java,
            Routers.MAIN_PROXY to SplashActivity::class.java,
            Routers.INDEX to SignupActivity::class.java,
            Routers.TERMS_OF_USE to TermsOfUseActivity::class.java,
            Routers.PRIVACY_POLICY to TermsOfUseActivity::class.java,
            Routers.POST_REQUIRED_DATA to MobileIdentificationActivity::class.java,
            Routers.SIGN_UP_COMPLETE to SignupCompleteActivity::class.java,
            Routers.FORGOT_PASSWORD to ForgotPasswordActivity::class.java,
            Routers.SURVEY_COVER to SurveyCoverActivity::class.java,
            Routers.RECEIPT_UPLOADING_ATY to ReceiptUploadingActivity::class.java,
            Routers.NOTIFICATIONS to NotificationActivity::class.java,
            Routers.MY_MESSAGE to MyMessageContentActivity::class.java,
            Routers.QUICKPOLL_RESULT to VoteResultActivity::class.java,
            Routers.QUICKPOLL_SUGGEST to SuggestQuickpollActivity::class.java,
            Routers.USER_SETTINGS to SettingActivity::class.java,
            Routers.USER_SETTING_NOTIFICATION to NotificationSettingActivity::class.java,
            Routers.USER_SETTINGS_THIRD_PARTY to LinkAccountActivity::class.java,
            Routers.USER_SETTING_WITHDRAW to DeleteAccountActivity::class.java,
            Routers.UPDATE_VERSION to UpdateVersionActivity::class.java,
            Routers.SUPPORT to SupportActivity::class.java,
            Routers.MY_INQUIRY to InquiryActivity::class.java,
            Routers.EVENT_DETAIL to OngoingEventDetailActivity::class.java,
            Routers.RE_AUTH to ReauthActivity::class.java,
            Routers.USER_MY_ACCOUNT to MyAccountActivity::class.java,
            Routers.EXCHANGE to ExchangeActivity::class.java,
            Routers.EXCHANGE_CONFIRM to ExchangeConfirmActivity::class.java,
            // Code 201003 (an account without its first settings): the sign-up form takes them.
            Routers.INIT_SETTING to SignupFormActivity::class.java,
        ).forEach { (path, target) -> addRouteItem(RouteItem(path, target.name, "", "")) }
        // Paths that links and pushes name for the home's tabs and pages: the home with the tab and page (a route's params
        // arrive as String extras, as a deep link's query does).
        listOf(
            Triple(Routers.MY_ACTIVITIES, "3", null),
            Triple(Routers.POINT_HISTORY, "3", "0"),
            Triple(Routers.EXCHANGE_HISTORY, "3", "1"),
            Triple(Routers.PARTICIPATION_HISTORY, "3", "2"),
            Triple(Routers.QUICKPOLL_VOTE, "1", null),
        ).forEach { (path, tab, page) ->
            addRouteItem(RouteItem(path, MainActivity::class.java.name, "", "").apply {
                addParams(Constants.PRIMARY_FRAGMENT, tab)
                page?.let { addParams(Constants.SECONDARY_FRAGMENT, it) }
            })
        }
        // Pages of the events tab (tab 0), which EventFragment creates by their paths; a link to one opens the home there.
        listOf(
            Triple(Routers.ENTERTAINMENT, EntertainmentFragment::class.java, "0"),
            Triple(Routers.MY_FRIENDS, MyFriendsFragment::class.java, "4"),
        ).forEach { (path, page, index) ->
            addRouteItem(RouteItem(path, page.name, "", "").apply {
                addParams(Constants.PRIMARY_FRAGMENT, "0")
                addParams(Constants.SECONDARY_FRAGMENT, index)
            })
        }
        // TheRouter.inject(screen) fills a screen's @Autowired fields through the index of the generated injectors
        // (internal to TheRouter, filled by its build plugin, which this build does not run).
        @Suppress("UNCHECKED_CAST")
        val autowiredIndex = Class.forName("com.therouter.inject.DebugOnlyKt").getMethod("getAutowiredIndex")
            .invoke(null) as MutableMap<Class<*>, java.lang.reflect.Method>
        listOf(
            com.lorlezo.shared.ui.activity.SurveyCoverActivity__TheRouter__Autowired::class.java,
            com.lorlezo.shared.ui.activity.SurveyEndActivity__TheRouter__Autowired::class.java,
            com.lorlezo.shared.ui.activity.ExchangeActivity__TheRouter__Autowired::class.java,
            com.lorlezo.shared.ui.activity.ExchangeConfirmActivity__TheRouter__Autowired::class.java,
            com.lorlezo.shared.ui.activity.MyMessageContentActivity__TheRouter__Autowired::class.java,
            com.lorlezo.shared.ui.activity.InquiryCompleteActivity__TheRouter__Autowired::class.java,
            com.lorlezo.shared.ui.activity.ReceiptUploadingActivity__TheRouter__Autowired::class.java,
            com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity__TheRouter__Autowired::class.java,
            com.lorlezo.mobile.zanli.ui.activity.VoteResultActivity__TheRouter__Autowired::class.java,
        ).forEach {
            autowiredIndex[Class.forName(it.name.removeSuffix(SUFFIX_AUTOWIRED))] = it.getMethod("autowiredInject", Any::class.java)
        }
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
