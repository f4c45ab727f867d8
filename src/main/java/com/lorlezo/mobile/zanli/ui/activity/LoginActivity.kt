/*
 * Hosts the sign-in screen: a tab strip switches between verification-code and password sign-in
 * fragments, and this activity also starts WeChat, Weibo and QQ sign-in. A SNSLoginEvent on
 * ChannelScope picks the provider by index. Each provider's SDK callback hands a code or token to
 * wechatLogin, weiboLogin or qqLogin. These collect a SigninViewModel flow and pass every emission
 * to handleResult, which passes successes on to requestLoginSuccess to route by response code.
 * Separately, taps outside a focused text field clear its focus and hide the keyboard.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.data.WechatLoginEvent
import com.lorlezo.mobile.zanli.ui.fragment.PNLoginByPasswordFragment
import com.lorlezo.mobile.zanli.ui.fragment.PNLoginByVerificationFragment
import com.lorlezo.mobile.zanli.viewmodel.SigninViewModel
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.data.SNSLoginEvent
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.databinding.ActivityLoginBinding
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.ui.activity.ReactivateActivity
import com.lorlezo.shared.util.Preference
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.tencent.tauth.Tencent
import com.tencent.tauth.DefaultUiListener
import com.flyco.tablayout.listener.OnTabSelectListener

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity(),
    WbAuthListener,
    OnTabSelectListener {

    /**
     * Assigned in initWeiboSdk, which initEvent calls; onActivityResult checks isInitialized
     * before touching it.
     */
    private lateinit var mWBAPI: IWBAPI
    /**
     * Created in initEvent; reading it before that throws.
     */
    private lateinit var mTencent: Tencent

    /**
     * Index of the selected tab, written only by onTabSelect and read by getPageName; 0 matches
     * the verification tab shown first.
     */
    private var item = 0
    private var rootViewVisibleHeight = 0
    /**
     * Comma-separated Weibo permission list passed to AuthInfo together with REDIRECT_URL.
     */
    private val SCOPE = "email,direct_messages_read,direct_messages_write," + "follow_app_official_microblog,"
    private val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"
    /**
     * Activity-scoped view model; it supplies the result flow for each social sign-in.
     */
    private val viewmodel: SigninViewModel by viewModels()

    /**
     * 0 gives the verification name; any other index gives the password name.
     */
    override fun getPageName(): String {
        return if (item == 0) {
            "Sign in with Verification"
        } else {
            "Sign in with Password"
        }
    }

    /**
     * Order must match the tab titles in initView: index 0 is verification, 1 is password. Each
     * call builds new fragment instances.
     */
    override fun getFragments(): List<BaseFragment<*>> {
        return listOf(
            PNLoginByVerificationFragment(),
            PNLoginByPasswordFragment()
        )
    }

    /**
     * Only ACTION_DOWN is examined, and the event always reaches super, so normal dispatch is
     * unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (currentFocus is EditText) {
                val outRect = Rect()
                currentFocus.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    // A tap on something clickable, such as a button next to the field, keeps
                    // focus and keyboard as they are; other taps outside the field clear both.
                    if (isTouchOnClickableView(ev)){
                        /*输入焦点不发生变化*/
                    }else{
                        currentFocus.clearFocus()
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        // Uses the window token of the view that just lost focus; flags 0.
                        imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Finds the deepest visible view under the touch, then walks up its parents until one is
     * clickable or has a click listener. The walk stops at the first parent that is not a View,
     * giving false.
     */
    private fun isTouchOnClickableView(ev: MotionEvent): Boolean {
        val root = findViewById<View>(android.R.id.content) ?: return false
        val hitView = findTouchTarget(root, ev.rawX, ev.rawY) ?: return false
        var node: View? = hitView
        while (node != null) {
            if (node.isClickable || node.hasOnClickListeners()) {
                return true
            }
            node = node.parent as? View
        }
        return false
    }

    /**
     * Depth-first hit test in screen coordinates. Example: a view at screen (100, 200) sized 50x40
     * and a touch at (130, 250) give local (30, 50); 50 exceeds the height 40, so it returns null.
     */
    private fun findTouchTarget(view: View, rawX: Float, rawY: Float): View? {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val width = view.width
        val height = view.height
        val localX = rawX - left
        val localY = rawY - top
        if (localX < 0 || localY < 0 || localX > width || localY > height) {
            return null
        }
        if (view is ViewGroup) {
            // Children are tried from last to first, so the child drawn on top wins when siblings
            // overlap.
            for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)
                val hitChild = findTouchTarget(child, rawX, rawY)
                if (hitChild != null) {
                    return hitChild
                }
            }
        }
        // Reached for a leaf, or when no child contains the point.
        return view
    }

    /**
     * Sets up both SDKs before registering the event listeners, since those listeners use mWBAPI
     * and mTencent.
     */
    override fun initEvent() {
        super.initEvent()
        initWeiboSdk()
        // Called before createInstance, passing the device model.
        Tencent.setIsPermissionGranted(true, Build.MODEL)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)
        ChannelScope.register(
            LoginActivity::class.java.simpleName,
            event = SNSLoginEvent::class.java
        ) {
            // Index 0 starts WeChat, 1 Weibo, 2 QQ; any other index is ignored.
            when (it.index) {
                0 -> {
                    requestWechat()
                }
                1 -> {
                    //微博登录
                    mWBAPI.authorize(this, this)
                }
                2 -> {
                    //QQ登录
                    if (mTencent.isAppInstalled(this)) {
                        // With a valid session, no login starts. Both branches start login the
                        // same way; when the QQ app is missing, resetTargetApp is also called
                        // afterwards.
                        if (!mTencent.isSessionValid()) {
                            mTencent.login(this, "all", loginListener)
                        }
                    } else {
                        if (!mTencent.isSessionValid()) {
                            mTencent.login(
                                this,
                                "all",
                                loginListener
                            )
                        }
                        Tencent.resetTargetApp()
                    }
                }
            }
        }
        // Delivers the authorization code from the WeChat callback to wechatLogin.
        ChannelScope.register(
            LoginActivity::class.java.simpleName,
            event = WechatLoginEvent::class.java
        ) {
            wechatLogin(it.code)
        }

        (intent.data?.getQueryParameter("icode") ?: "").let {
            // Launching with a non-empty icode query parameter starts WeChat authorization at
            // once. wechatLogin later reads the same parameter as the referral code.
            if (it.isNotEmpty()) {
                requestWechat()
            }
        }
    }

    /**
     * Empty body, so this screen does no immersion bar setup of its own.
     */
    override fun initImmersionBar() {
    }

    override fun initView() {
        super.initView()
        // Title order must match getFragments: verification code first, password second.
        mBinding.tab.setViewPager(mBinding.vp, arrayOf(getString(R.string.signin_verification_code),getString(R.string.signin_password)))
        mBinding.tab.setOnTabSelectListener(this)
        mBinding.navigationToolbar.setTitleVisibility(View.GONE)
    }

    private fun checkKeyboardVisibility() {
        val rootView = window.decorView
        val fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out)
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                mBinding.layoutWelcome.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })

        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rect.height()

            if (rootViewVisibleHeight == 0) {
                // 首次初始化
                rootViewVisibleHeight = screenHeight
                return@addOnGlobalLayoutListener
            }

            if (rootViewVisibleHeight == screenHeight) {
                // 可见高度未改变
                return@addOnGlobalLayoutListener
            }

            if (rootViewVisibleHeight - screenHeight > 200) {
                // 键盘弹出
                mBinding.layoutWelcome.startAnimation(fadeOut)
                rootViewVisibleHeight = screenHeight
                mBinding.navigationToolbar.setTitleVisibility(View.VISIBLE)
            } else if (screenHeight - rootViewVisibleHeight > 200) {
                // 键盘隐藏
                mBinding.layoutWelcome.visibility = View.VISIBLE
                mBinding.navigationToolbar.setTitleVisibility(View.GONE)
                rootViewVisibleHeight = screenHeight
            }
        }
    }

    /**
     * Every social login funnels here. Loading shows the spinner, Error hides it, Success hides it
     * and routes. Only error codes 401001 and 401002 get a dialog, and both dialogs finish the
     * activity on close; any other error code shows nothing more here.
     */
    internal fun handleResult(
        result: ResponseResult<SignInResult?>,
        referralCode: String,
        brand: String
    ) {
        when(result){
            is ResponseResult.Loading -> {
                showLoading()
            }
            is ResponseResult.Error -> {
                hideLoading()
                // handleApiError turns the exception into an object whose code selects the dialog
                // below.
                val error = handleApiError(result.exception)
                when(error.code){
                    401001->{
                        showDialog(
                            R.string.denied_des,
                            R.string.label_close,
                            R.string.denied_title
                        ) {
                            trackEvent("Access denied_close", true)
                            finish()
                        }
                    }
                    401002->{
                        showDialog(
                            R.string.error_field_mobile_withdraw_signup,
                            R.string.label_close
                        ) {
                            finish()
                        }
                    }
                }
            }
            is ResponseResult.Success -> {
                hideLoading()
                requestLoginSuccess(result, referralCode, brand)
            }
        }
    }

    private fun requestLoginSuccess(
        result: ResponseResult.Success<SignInResult?>,
        referralCode: String,
        brand: String
    ) {
        // Routes on meta.code; unlisted codes do nothing. result.data may be null, so the extras
        // and the stored token can be null.
        when (result.meta.code) {
            200003 -> {
                // 需要绑定手机号走注册流程
                toSignupForm(result.data?.sns_bind_token, referralCode)
            }
            201000 -> {
                // The authorization token is stored under "x-authorization" before the account
                // service is told sign-in succeeded.
                Preference.put("x-authorization", result.data?.authorization_token)
                // brand prefixes the event name, e.g. "qq_complete sign in".
                trackEvent("${brand}_complete sign in")
                ServiceManager.getAccountService().notifyLoginSuccess(false)
            }
            201001 -> {
                val intent = Intent(this, ReactivateActivity::class.java)
                intent.putExtra("accessToken", result.data?.authorization_token)
                startActivity(intent)
            }
            201002 -> {
                TheRouter.build("/post-required-data")
                    .withString("accessToken", result.data?.authorization_token)
                    .navigation(this)
            }
        }
    }

    /**
     * Registers the app key, REDIRECT_URL and SCOPE. The init callbacks only print, so a failed
     * init does not stop later authorize calls.
     */
    private fun initWeiboSdk() {
        val weibo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE)
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI.registerApp(this, weibo, object : SdkListener {
            override fun onInitSuccess() {
                println("weibo success")
            }

            override fun onInitFailure(p0: Exception?) {
                println("weibo fail")
            }
        })
    }

    /**
     * Forwards the result to both SDKs. The Tencent call always runs and reports through
     * loginListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::mWBAPI.isInitialized) {
            mWBAPI.authorizeCallback(this, requestCode, resultCode, data)
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
    }

    /**
     * Logs the tab and stores the position for getPageName; onTabReselect only logs.
     */
    override fun onTabSelect(position: Int) {
        when(position) {
            0 -> trackEvent("tab_signin_verification_code")
            1 -> trackEvent("tab_signin_password")
        }
        item = position
    }

    override fun onTabReselect(position: Int) {
        when(position){
            0->trackEvent("tab_signin_verification_code")
            1->trackEvent("tab_signin_password")
        }
    }

    private fun requestWechat(){
        // A new API object is created on each call.
        val wxapi: IWXAPI = WXAPIFactory.createWXAPI(this@LoginActivity, "YOUR_WECHAT_APP_ID", true)
        if (wxapi.isWXAppInstalled) {
            val req = SendAuth.Req().apply {
                scope = "snsapi_userinfo" // 用于登录的权限
                // Returned unchanged in the authorization callback.
                state = "wechat_sdk_demo_test" // 用于保持请求和回调的状态,授权请求后原样带回给第三方
            }
            wxapi.sendReq(req) // 发送登录请求
        }else{
            showToast(R.string.error_wechat_no_app)
        }
    }

    /** 跳转到注册页面，携带 sns_bind_token 进行绑定 */
    private fun toSignupForm(bindToken: String? = "", referralCode: String) {
        // bindToken may be null when the sign-in result had no data.
        val intent = Intent(this@LoginActivity, MobileIdentificationActivity::class.java)
        intent.putExtra("sns_bind_token", bindToken)
        intent.putExtra("referral_code", referralCode)
        startActivity(intent)
    }

    /** 微博登录相关 */
    override fun onComplete(token: Oauth2AccessToken?) {
        // A null token or null accessToken becomes an empty string, and weiboLogin returns early
        // on empty, so no request is made.
        val result = token?.accessToken?: ""
        weiboLogin(result)
    }
    override fun onError(error: UiError?) {
    }
    override fun onCancel() {
    }

    /** QQ登录相关 */
    private val loginListener by lazy {
        // Built lazily on first use by login or onActivityResult. Only a JSONObject response with
        // an access_token string reaches qqLogin. A missing key throws JSONException, which is
        // caught, and nothing further happens.
        object : DefaultUiListener() {
            override fun onComplete(response: Any?) {
                super.onComplete(response)
                if (response is JSONObject) {
                    try {
                        val result = response.getString("access_token")
                        qqLogin(result)
                    } catch (e: JSONException) {

                    }
                }
            }
        }
    }

    /**
     * Collects the view model flow while the activity is at least CREATED. Every emission re-reads
     * icode from the launch intent, defaulting to empty, as the referral code, with brand
     * "wechat".
     */
    private fun wechatLogin(code: String) {
        lifecycleScope.launch {
            viewmodel.wechatLogin(code).apply {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collect {
                        val referralCode: String = intent.data?.getQueryParameter("icode")?:""
                        handleResult(it, referralCode, "wechat")
                    }
                }
            }
        }
    }

    /**
     * Empty tokens are dropped here; Weibo results pass no referral code.
     */
    private fun weiboLogin(token: String){
        if (token.isEmpty()) return
        lifecycleScope.launch {
            viewmodel.weiboLogin(token).apply {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collect {
                        handleResult(it, "", "weibo")
                    }
                }
            }
        }
    }

    /**
     * Same collection pattern as wechatLogin, with an empty referral code and brand "qq".
     */
    fun qqLogin(token: String) {
        lifecycleScope.launch {
            viewmodel.qqLogin(token).apply {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collect {
                        handleResult(it, "", "qq")
                    }
                }
            }
        }
    }
}
