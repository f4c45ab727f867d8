/*
 * Shows an intro screen with a three-slide banner and a login button, and turns the outcome of a
 * sign-in request into a dialog, a stored token or a move to another screen. handleResult receives
 * each ResponseResult state: Loading shows a spinner, Error picks a dialog by error code, and
 * Success is dispatched by meta.code in requestLoginSuccess. Subclasses supply toSignupForm and
 * handleSpecificResult. Separately, the tvLogin link is kept below the status bar: initEvent,
 * onResume, configuration changes, window focus and, below API 35, inset dispatch each post
 * adjustLoginLinkTopInset so it runs after layout.
 */
package com.lorlezo.shared.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.databinding.ActivitySignupBinding
import com.lorlezo.shared.ext.getColor
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.ui.adapter.GalleryAdapter
import com.lorlezo.shared.util.Preference
import com.gyf.immersionbar.ImmersionBar
import com.therouter.TheRouter
import com.youth.banner.listener.OnPageChangeListener

open class SignupActivity : BaseActivity<ActivitySignupBinding>(), OnPageChangeListener {

    /**
     * Set once the focus listener is registered, so later calls to the public
     * ensureLoginLinkBelowStatusBar do not add a second listener.
     */
    private var loginInsetListenerAdded = false

    override fun getPageName(): String {
        return "App index"
    }

    override fun getBinding(): ActivitySignupBinding {
        return ActivitySignupBinding.inflate(layoutInflater)
    }

    override fun initEvent() {
        ensureLoginLinkBelowStatusBar()
        trackEvent("PV")
        mBinding.btnLogin.setOnClickListener {
            toSignupForm()
        }
    }

    /**
     * Empty hook for subclasses. The login button calls it with the default empty string, while
     * response code 200000 passes bind_token, which may be null.
     */
    open fun toSignupForm(bindToken: String? = "") {

    }

    /**
     * brand is not used for errors or loading; it is only passed on to requestLoginSuccess for
     * event names and route arguments.
     */
    fun handleResult(result: ResponseResult<SignInResult>, brand: String) {
        when (result) {
            is ResponseResult.Error -> {
                hideLoading()
                // Only these three codes open a dialog in this block; for any other code the user
                // just sees the loading indicator disappear.
                when (handleApiError(result.exception).code) {
                    401001 -> {
                        // Closing this dialog records an event and finishes the activity. The
                        // 401002 dialog also finishes the activity but records no event.
                        showDialog(R.string.denied_des, R.string.label_close, R.string.denied_title) {
                            trackEvent("Access denied_close", true)
                            finish()
                        }
                    }
                    401002 -> {
                        showDialog(R.string.error_field_mobile_withdraw_signup, R.string.label_close) {
                            finish()
                        }
                    }
                    409001 -> {  // sns conflict
                        showDialog(R.string.error_field_mobile_sns_duplicate, R.string.label_close) {

                        }
                    }

                }
            }

            is ResponseResult.Loading -> {
                showLoading()
            }

            is ResponseResult.Success -> {
                hideLoading()
                requestLoginSuccess(result, brand)
            }
        }
    }

    private fun requestLoginSuccess(
        result: ResponseResult.Success<SignInResult>,
        brand: String
    ) {
        // Only 201000 and 201003 save the token under "x-authorization". The other known codes
        // pass the token to the next screen instead, and any unlisted code goes to
        // handleSpecificResult.
        when (result.meta.code) {
            200000 -> { //bind login
                toSignupForm(result.data?.bind_token)
            }

            201000 -> {
                Preference.put("x-authorization", result.data?.authorization_token)
                trackEvent("${brand}_complete sign in")
                // Runs only after the token has been saved and the completion event recorded.
                ServiceManager.accountService.notifyLoginSuccess(false)
            }

            201001 -> {
                val intent = Intent(this, ReactivateActivity::class.java)
                intent.putExtra("accessToken", result.data?.authorization_token)
                startActivity(intent)
            }

            201002, 201004 -> {
                // A null token is sent as an empty string here, whereas the Intent extra for
                // 201001 may carry null.
                TheRouter.build("/post-required-data")
                    .withString("accessToken", result.data?.authorization_token ?: "")
                    .withString("brand", brand)
                    .navigation()
            }

            201003 -> {
                Preference.put("x-authorization", result.data?.authorization_token)
                TheRouter.build("/init-setting").navigation()
            }
            201005 -> {
                TheRouter.build("/signup/complete")
                    .withString("accessToken", result.data?.authorization_token ?: "")
                    .navigation()
            }
            else -> {
                handleSpecificResult(result)
            }
        }

    }


    /**
     * Does nothing by default; subclasses override it to handle success codes that
     * requestLoginSuccess does not list.
     */
    open fun handleSpecificResult(result: ResponseResult.Success<SignInResult>) {}

    /**
     * On API 35 and above, only bottom padding is applied. Below that, each inset dispatch on the
     * root reschedules the link adjustment and returns the insets unchanged, and
     * requestApplyInsets forces the first dispatch.
     */
    override fun initView() {
        val sdkInt = Build.VERSION.SDK_INT

        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyBotPadding(mBinding.root)
        }

        ViewCompat.requestApplyInsets(mBinding.root)

        if (sdkInt < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { _, insets ->
                scheduleSignupSafeAreaAdjustment()
                insets
            }
        }
        setStateBarColor(R.color.colorWhite.getColor())
        // Each slide is a one-entry map from drawable to caption. The indicator is given a count
        // of 3 to match these three entries.
        val bannerData = listOf(
            mapOf(
                R.drawable.img_slide1 to getString(R.string.intro_benefit_1)
            ), mapOf(
                R.drawable.img_slide2 to getString(R.string.intro_benefit_2)
            ), mapOf(
                R.drawable.img_slide3 to getString(R.string.intro_benefit_3)
            )
        )
        val adapter = GalleryAdapter(bannerData)
        mBinding.banner.setAdapter(adapter).addBannerLifecycleObserver(this)
        mBinding.banner.addOnPageChangeListener(this)
        mBinding.indicator.setupWithViewPager(
            mBinding.banner.viewPager2, 3
        )
    }

    /**
     * ログインリンクが画面上部の表示位置でステータスバーに重なる場合、余白を補正する。
     */
    fun ensureLoginLinkBelowStatusBar() {
        // If the link is hidden at call time, nothing is scheduled and the focus listener is not
        // added; a later call can still add it.
        if (mBinding.tvLogin.visibility != View.VISIBLE) return

        scheduleLoginLinkInsetAdjustment()
        if (!loginInsetListenerAdded) {
            loginInsetListenerAdded = true
            mBinding.root.viewTreeObserver.addOnWindowFocusChangeListener { hasFocus ->
                if (hasFocus && mBinding.tvLogin.visibility == View.VISIBLE) {
                    scheduleLoginLinkInsetAdjustment()
                }
            }
        }
    }

    private fun scheduleLoginLinkInsetAdjustment() {
        // Posting defers the measurement until pending layout is done, so getLocationOnScreen
        // reads the link's placed position.
        mBinding.tvLogin.post {
            adjustLoginLinkTopInset()
        }
    }

    private fun scheduleSignupSafeAreaAdjustment() {
        if (mBinding.tvLogin.visibility != View.VISIBLE) return
        scheduleLoginLinkInsetAdjustment()
    }

    private fun adjustLoginLinkTopInset() {
        if (mBinding.tvLogin.visibility != View.VISIBLE) return

        val statusBarHeight = resolveStatusBarHeight()
        // A result of 0 means none of the three sources gave a height, so the margin is left
        // alone.
        if (statusBarHeight <= 0) return

        val desiredGap = resources.getDimensionPixelSize(R.dimen.dp_18)
        val desiredTop = statusBarHeight + desiredGap

        val location = IntArray(2)
        mBinding.tvLogin.getLocationOnScreen(location)
        val currentTop = location[1]
        // The margin only ever grows. Once the link reaches desiredTop, repeated calls return here
        // instead of adding more margin; for example, a top of 50 against a desiredTop of 42
        // returns.
        if (currentTop >= desiredTop) return

        val layoutParams = mBinding.tvLogin.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // The shortfall is added to the existing margin. Example: status bar 24px, gap 18px gives
        // desiredTop 42; if the link sits at 30 with margin 6, topMargin = 6 + 42 - 30 = 18.
        layoutParams.topMargin = layoutParams.topMargin + desiredTop - currentTop
        mBinding.tvLogin.layoutParams = layoutParams
    }

    /**
     * Tries the root window's status-bar insets first, then ImmersionBar, then the system
     * "status_bar_height" dimension, and returns 0 if all three fail.
     */
    private fun resolveStatusBarHeight(): Int {
        val insetTop = ViewCompat.getRootWindowInsets(mBinding.tvLogin)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        if (insetTop > 0) return insetTop

        val immersionBarHeight = ImmersionBar.getStatusBarHeight(this)
        if (immersionBarHeight > 0) return immersionBarHeight

        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * These banner page callbacks are required by the listener registered in initView but do
     * nothing.
     */
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {}

    override fun onResume() {
        super.onResume()
        // Rechecks the link position each time the screen comes back to the foreground, for
        // example after an activity launched from here is closed.
        scheduleSignupSafeAreaAdjustment()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can alter the status bar and the layout, so the adjustment is
        // scheduled again.
        scheduleSignupSafeAreaAdjustment()
    }
}
