/*
 * Lists WeChat, Weibo and QQ as linkable channels and, when an unlinked entry is tapped, runs that
 * platform's sign-in, then passes the code or token it returns to the view model. Each platform
 * answers by a different route: WeChat's code arrives as a WechatLoginEvent, Weibo's token through
 * this activity's WbAuthListener callbacks, and QQ's token through loginListener. onActivityResult
 * forwards activity results to both the Weibo and QQ SDKs. All three bind calls share
 * handleResult, which drives the loading state, toasts and the UI refresh for the channel. mWBAPI
 * and mTencent are set in initView, so taps and Weibo callbacks rely on initView having run first.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.data.WechatLoginEvent
import com.lorlezo.mobile.zanli.viewmodel.ZLLinkAccountViewModel
import com.lorlezo.shared.data.LinkAccount
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.http.ResponseResult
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
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.tencent.tauth.Tencent
import com.tencent.tauth.DefaultUiListener

@AndroidEntryPoint
class LinkAccountActivity : Hilt_LinkAccountActivity(), WbAuthListener {
    private val viewmodel by viewModels<ZLLinkAccountViewModel>()
    private lateinit var mWBAPI: IWBAPI

    override fun prepareData() = mutableListOf(
            LinkAccount(R.drawable.ic_sns_wechat, "WECHAT", R.string.label_wechat, false),
            LinkAccount(R.drawable.ic_sns_weibo, "WEIBO", R.string.label_weibo, false),
            LinkAccount(R.drawable.ic_sns_qq, "QQ", R.string.label_qq, false)
    )

    /**
     * Runs once per WechatLoginEvent; collection runs inside repeatOnLifecycle(CREATED), so it
     * lasts until the activity is destroyed.
     */
    private fun bindWechat(code: String) {
        val flow = viewmodel.bindWechat(code)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { handleResult(it, "WECHAT") }
            }
        }
    }

    private fun bindWeibo(token: String) {
        // onComplete turns a null token into an empty string, so an empty value means Weibo gave
        // no access token and no request is sent.
        if (token.isEmpty()) {
            return
        }

        val flow = viewmodel.bindWeibo(token)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { handleResult(it, "WEIBO") }
            }
        }
    }

    /**
     * Loading shows the spinner, while Success and Error both hide it. On Success the channel's
     * entry is refreshed. On Error, only code 409001 gets a dialog here; other codes get only
     * whatever handleApiError does.
     */
    fun handleResult(result: ResponseResult<String>, channel: String) {
        when (result) {
            is ResponseResult.Loading -> showLoading()
            is ResponseResult.Success -> {
                hideLoading()
                showToast(R.string.settings_link_account_complete)
                refreshUI(channel)
            }
            is ResponseResult.Error -> {
                hideLoading()
                val error = handleApiError(result.exception)
                when (error.code) {
                    409001 -> {
                        showDialog(R.string.error_settings_link_account_duplicated, R.string.label_close) {}
                    }
                }
            }
        }
    }


    /**
     * This scope string and REDIRECT_URL are passed to AuthInfo in initWeiboSdk.
     */
    private val SCOPE = "email,direct_messages_read,direct_messages_write," +
            "follow_app_official_microblog,"

    private val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"

    /**
     * Must run before mWBAPI.authorize is used, because mWBAPI is a lateinit property set here.
     */
    private fun initWeiboSdk() {
        // 1. 创建授权配置类
        val authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                REDIRECT_URL, SCOPE)

        // 2. 初始化微博的统一 API 入口类
        mWBAPI = WBAPIFactory.createWBAPI(this)

        // 3.注册初始化回调
        mWBAPI.registerApp(this, authInfo, object : SdkListener {
            override fun onInitSuccess() {
                println("weibo success")
            }

            override fun onInitFailure(e: Exception) {
                println("weibo fail")
            }
        })
    }

    private fun requestWechat() {
        // A new IWXAPI is created on every tap. If the WeChat app is missing, the user gets a
        // toast and no request is made.
        val wechatApi: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        if (!wechatApi.isWXAppInstalled) {
            showToast(R.string.error_wechat_no_app)
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            wechatApi.sendReq(req)
        }
    }

    private lateinit var mTencent: Tencent
    /**
     * The same lazy instance is given to mTencent.login and to Tencent.onActivityResultData, so
     * the login result reaches this listener.
     */
    private val loginListener: DefaultUiListener by lazy {
        object : DefaultUiListener() {
            override fun onComplete(response: Any?) {
                super.onComplete(response)
                // A response that is not a JSONObject, or that has no access_token, makes
                // onComplete return without binding.
                if (response is JSONObject) {
                    try {
                        val token: String = response.getString("access_token")
                        bindQQ(token)
                    } catch (e: JSONException) {
                    }
                }
            }
        }
    }

    fun bindQQ(token: String) {
        val flow = viewmodel.bindQQ(token)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { handleResult(it, "QQ") }
            }
        }
    }

    override fun initEvent() {
        super.initEvent()

        // Registered under this class's simple name; each event's code is sent to bindWechat.
        ChannelScope.register<WechatLoginEvent>(LinkAccountActivity::class.java.simpleName) {
            bindWechat(it.code)
        }
    }

    override fun initView() {
        super.initView()
        initWeiboSdk()

        // Called before Tencent.createInstance, so the flag is set before the instance exists.
        Tencent.setIsPermissionGranted(true, Build.MODEL)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)

        mAdapter.setOnItemChildClickListener { _, _, position ->
            when (mAdapter.data[position].linkStatus) {
                // An entry whose linkStatus is true ignores taps.
                true -> return@setOnItemChildClickListener
                false -> {}
            }

            // Positions 0, 1 and 2 are handled in the same order as the entries returned by
            // prepareData: WeChat, Weibo, QQ.
            when (position) {
                0 -> {
                    requestWechat()
                }
                1 -> {
                    // Passes this activity as the WbAuthListener, so the result comes back in
                    // onComplete, onCancel or onError.
                    mWBAPI.authorize(this, this)
                }
                2 -> {
                    // If a QQ session is already valid, the tap does nothing.
                    if (!mTencent.isSessionValid()) {
                        mTencent.login(this, "all", loginListener)
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The isInitialized check avoids an UninitializedPropertyAccessException if a result
        // arrives before initWeiboSdk has set mWBAPI.
        if (::mWBAPI.isInitialized) {
            mWBAPI.authorizeCallback(this, requestCode, resultCode, data)
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
    }

    /**
     * 授权完成时回调，用 access token 绑定微博账号。
     */
    override fun onComplete(token: Oauth2AccessToken?) {
        // For example, a null token becomes "", and bindWeibo then returns at once.
        val code = token?.accessToken ?: ""
        bindWeibo(code)
    }

    /**
     * 授权被取消时回调。
     */
    override fun onCancel() {}

    /**
     * 授权发生异常时回调。
     *
     * @param e        异常对象
     */
    override fun onError(e: UiError?) {}

}
