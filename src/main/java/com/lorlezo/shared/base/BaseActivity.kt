/*
 * Base activity for ViewBinding screens that builds the page in a fixed order and gives subclasses
 * shared window, dialog, error and analytics helpers. onCreate obtains the binding from
 * getBinding() or inflateWithGeneric, sets it as content, registers the activity with
 * ActivityCollector, and then calls initObserver, initData, initView, the navigation-bar colour,
 * the optional immersion bar, initEvent and initClickListener in that order. handleApiError turns
 * error codes into dialogs, logout or the update route. Every getResources call passes through
 * DisplayAdaptHelper, and AutoSize is given a 360 dp width basis. mBinding is set only in
 * onCreate, and the loading and region dialogs are created lazily and then reused.
 */
package com.lorlezo.shared.base

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getColor
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.util.ActivityCollector
import com.lorlezo.shared.util.DisplayAdaptHelper
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.LanguageUtil
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.widget.NavigationToolbar
import com.google.android.material.snackbar.Snackbar
import com.gyf.immersionbar.ImmersionBar
import com.therouter.TheRouter
import me.jessyan.autosize.internal.CustomAdapt

/**
 * Implements AutoSize's CustomAdapt through getSizeInDp and isBaseOnWidth, and NavigationToolbar's
 * child clicks through onMenu and onBack.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), CustomAdapt,
    NavigationToolbar.OnChildClickListener {
    /**
     * Assigned only in onCreate, so reading it earlier throws; onResume and onConfigurationChanged
     * check isInitialized before they use it.
     */
    lateinit var mBinding: VB
    /**
     * The default of null makes onCreate fall back to inflateWithGeneric; override this to supply
     * a ready binding.
     */
    open fun getBinding(): VB? {
        return null
    }

    /**
     * Created on the first showLoading call and reused for later calls; onDestroy dismisses it and
     * clears it.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Built once per activity and never cleared, so repeated region errors reuse the same dialog.
     */
    private var regionCheckDialog: AlertDialog? = null
    /**
     * An empty name makes onBack skip tracking, and trackEvent then sends "_" plus the event name.
     */
    open fun getPageName(): String {
        return ""
    }

    /**
     * Returning null makes initToolbar return without doing anything.
     */
    open fun getToolbarBinding(): Toolbar? = null

    /**
     * A menu resource id to inflate in onCreateOptionsMenu; with null, no items are added.
     */
    open fun getToolbarMenu(): Int? = null

    /**
     * Runs after initObserver and initData, so observers and data are already set up when views
     * are initialised.
     */
    abstract fun initView()

    open fun initObserver() {

    }

    open fun initData() {

    }

    open fun initEvent() {

    }

    open fun initClickListener() {

    }

    /**
     * onCreate calls this only when isImmersionBarEnabled() is true and the SDK is below
     * VANILLA_ICE_CREAM.
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init()
    }

    /**
     * The default argument reads mBinding when the call is made, so calling this with no argument
     * before onCreate has set the binding throws. On every inset dispatch, the top and bottom
     * padding are replaced by the status-bar and navigation-bar heights, and left and right are
     * kept. The insets are returned unconsumed, so child views still receive them. Setting this
     * listener replaces any earlier one on the same view.
     */
    open fun applyPadding(view: View? = mBinding.root) {
        view ?: return
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, top, v.paddingRight, bottom)
            insets
        }
    }

    /**
     * Only the bottom padding follows the navigation-bar inset; the other sides keep their current
     * values.
     */
    open fun applyBotPadding(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }
    }

    /**
     * Gives the view a base height (viewHeight, or dp_56 when it is null) plus the navigation-bar
     * inset, and pads its bottom by that inset so its content keeps the base height above the bar.
     * For example, viewHeight 120 px with a 48 px inset gives a height of 168 and a bottom padding
     * of 48. A missing view is ignored.
     */
    open fun applyBotPadding(viewId: Int = R.id.btn_answer, viewHeight: Int? = null) {
        val view = findViewById<View>(viewId) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            var height = resources.getDimensionPixelSize(R.dimen.dp_56)
            if (viewHeight != null) {
                height = viewHeight
            }
            v.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = height + bottom
            }
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                bottom
            )
            insets
        }
    }

    /**
     * Same idea for the top: the height becomes dp_56 plus the status-bar inset, and the top
     * padding equals that inset, so the toolbar content sits below the status bar.
     */
    fun applyTopPadding(viewId: Int = R.id.navigation_toolbar) {
        val view = findViewById<LinearLayout>(viewId) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = resources.getDimensionPixelSize(R.dimen.dp_56) + top
            }
            v.setPadding(
                v.paddingLeft,
                top,
                v.paddingRight,
                v.paddingBottom
            )
            insets
        }
    }

    /**
     * The navigation icon is set only when a resource is given. The title is written to a
     * base_toolbar_title_tv found under the binding root; if that view is missing, nothing is
     * shown, and a null title shows as empty.
     */
    open fun initToolbar(
        title: String? = null,
        backIconResId: Int? = null,
        onNavigation: (() -> Unit)? = null
    ) {
        val toolbar = getToolbarBinding() ?: return
        backIconResId?.let {
            toolbar.setNavigationIcon(it)
        }
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            // With a callback, invoke() returns Unit rather than null, so finish() runs only when
            // no callback was passed.
            onNavigation?.invoke() ?: finish()
        }
        // Hides the built-in action-bar title so only the custom TextView shows one.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val toolbarTitleTv = mBinding.root.findViewById<TextView>(R.id.base_toolbar_title_tv)
        toolbarTitleTv?.text = title ?: ""
    }

    fun showRegionCheckDialog() {
        if (regionCheckDialog == null) {
            regionCheckDialog = AlertDialog.Builder(this)
                .setMessage(getString(R.string.error_field_region) + "\n" + getString(R.string.error_access_denied_1))
                .setTitle(R.string.error_access_denied)
                .setPositiveButton(R.string.label_close) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
        }
        // The dialog is shown only if it is not already visible, so repeated region errors do not
        // stack dialogs.
        if (regionCheckDialog?.isShowing != true) {
            regionCheckDialog?.show()
            val win = regionCheckDialog?.window
            // Below Android R the width comes from the deprecated display metrics; from R on it
            // comes from the current window bounds.
            val widthPixels = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val outMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(outMetrics)
                outMetrics.widthPixels
            } else {
                windowManager.currentWindowMetrics.bounds.width()
            }
            val p = win?.attributes
            // The dialog takes 90% of that width, for example 1080 px gives 972.
            p?.width = (widthPixels * 0.9).toInt()
            p?.gravity = Gravity.CENTER
            win?.setAttributes(p)
        }
    }

    /**
     * -1 for titleId or negativeId means that part is left out. The positive button runs the
     * action and then dismisses, while the negative button only dismisses. The cancel flag
     * controls only touches outside the dialog. Each call creates a new dialog, so repeated calls
     * stack.
     */
    fun showDialog(
        messageId: Int,
        positiveId: Int,
        titleId: Int = -1,
        negativeId: Int = -1,
        cancel: Boolean = true,
        action: () -> Unit
    ) {
        val builder = AlertDialog.Builder(this)
            .setMessage(messageId)
            .setPositiveButton(positiveId) { dialog: DialogInterface, _: Int ->
                action.invoke()
                dialog.dismiss()
            }
        if (negativeId != -1) {
            builder.setNegativeButton(negativeId) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
        }
        if (titleId != -1) {
            builder.setTitle(titleId)
        }
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(cancel)
        alertDialog.show()
        val win = alertDialog.window
        val widthPixels = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val outMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(outMetrics)
            outMetrics.widthPixels
        } else {
            windowManager.currentWindowMetrics.bounds.width()
        }
        val p = win?.attributes
        p?.width = (widthPixels * 0.9).toInt()
        p?.gravity = Gravity.CENTER
        win?.setAttributes(p)
    }

    /**
     * Same as the overload above, but the message is passed as text instead of a resource id.
     */
    fun showDialog(
        message: String,
        positiveId: Int,
        titleId: Int = -1,
        negativeId: Int = -1,
        cancel: Boolean = true,
        action: () -> Unit
    ) {
        val builder = AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(positiveId) { dialog: DialogInterface, _: Int ->
                action.invoke()
                dialog.dismiss()
            }
        if (negativeId != -1) {
            builder.setNegativeButton(negativeId) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
        }
        if (titleId != -1) {
            builder.setTitle(titleId)
        }
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(cancel)
        alertDialog.show()
        val win = alertDialog.window
        val widthPixels = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val outMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(outMetrics)
            outMetrics.widthPixels
        } else {
            windowManager.currentWindowMetrics.bounds.width()
        }
        val p = win?.attributes
        p?.width = (widthPixels * 0.9).toInt()
        p?.gravity = Gravity.CENTER
        win?.setAttributes(p)
    }

    /**
     * Opens the "/update" route with this activity as the context.
     */
    fun forceUpdate() {
        TheRouter.build("/update").navigation(this)
    }

    /**
     * Read from resources, so it follows whatever locale attachBaseContext applied.
     */
    fun getLocale(): String {
        return getString(R.string.user_locale)
    }

    /**
     * Maps an error code to a UI reaction; codes not listed do nothing. The same exception is
     * returned so callers can chain or rethrow it. Because it shows dialogs, call it on the main
     * thread.
     */
    fun handleApiError(exception: ApiException): ApiException {
        when (exception.code) {
            400000 -> showDialog(
                R.string.error_request_bad_request_conflict_unprocessable,
                R.string.label_close
            ) {}

            // Either of these codes clears the session through logout().
            401000, 401011 -> logout()

            403011 -> {
                showDialog(R.string.recaptcha_fail, R.string.label_close) {}
            }

            403022 -> forceUpdate()

            // Both codes show the single shared region dialog.
            403032, 403033 -> showRegionCheckDialog()

            // Pressing close on this dialog also finishes the activity.
            403025 -> {
                showDialog(R.string.surveycoverpage_session_expired, R.string.label_close) {
                    finish()
                }
            }

            429000 -> showDialog(R.string.error_request_too_many_request, R.string.label_close) {}

            // This code and 429002 are the only ones that also pass a title resource.
            429001 -> showDialog(
                R.string.error_daily_limit_2,
                R.string.label_close,
                R.string.error_daily_limit_1
            ) {}

            429002 -> showDialog(
                R.string.error_access_denied_2,
                R.string.label_close,
                R.string.error_access_denied
            ) {}

            503004 -> showDialog(R.string.error_otp, R.string.label_close) {}
        }
        return exception
    }

    /**
     * The context is wrapped by LanguageUtil only when the supportMultipleLanguages flag is true;
     * otherwise the system locale applies.
     */
    public override fun attachBaseContext(newBase: Context) {
        if (newBase.resources?.getBoolean(R.bool.supportMultipleLanguages) == true) {
            super.attachBaseContext(LanguageUtil.attachBaseContext(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Notifies the account service, clears stored preferences, resets the locale, and finishes
     * every tracked activity before opening "/home/proxy".
     */
    fun logout() {
        ServiceManager.accountService.notifyLogout()
        Preference.clearData()
        Config.locale = ""
        ActivityCollector.finishAll()
        LOG.I("123", "User logged out, redirecting to main proxy")
        TheRouter.build("/home/proxy")
            .navigation(this)
    }

    open fun isImmersionBarEnabled(): Boolean = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // WindowCompat.setDecorFitsSystemWindows(true) makes the decor view fit inside the system
        // windows.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        // Injection runs before the binding and the init hooks, so injected fields are ready
        // inside them.
        TheRouter.inject(this)

        @Suppress("UNCHECKED_CAST")
        mBinding = this.getBinding() ?: inflateWithGeneric(this, layoutInflater)
        setContentView(mBinding.root)
        // Registering here lets logout's finishAll close this activity; onDestroy removes it
        // again.
        ActivityCollector.addActivity(this)
        initObserver()
        initData()
        initView()
        // This runs after initView, so a colour set in initView is overwritten; set a different
        // colour in initEvent or later.
        setNavigationBarColor(R.color.colorBlack.getColor())
        if (isImmersionBarEnabled() && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            initImmersionBar()
        }
        initEvent()
        initClickListener()
    }

    /**
     * Sends the event to every service in Config.instances. For example, page "login" with event
     * "ic_back" becomes "login_ic_back", while conflict=true sends the raw name.
     */
    fun trackEvent(eventName: String, conflict: Boolean = false) {
        Config.instances.forEach { analyticsService ->
            if (conflict) {
                analyticsService.trackEvent(this, eventName)
            } else {
                analyticsService.trackEvent(this, "${getPageName()}_$eventName")
            }
        }
    }

    /**
     * Adapts the resources on every access, so sizes stay adjusted wherever the resources are
     * read.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        DisplayAdaptHelper.adapt(resources)
        return resources
    }

    /**
     * Together with isBaseOnWidth, AutoSize scales layouts so the screen width counts as 360 dp.
     */
    override fun getSizeInDp(): Float {
        return 360f
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    public override fun onDestroy() {
        // Dismisses the loading dialog before super.onDestroy so it does not outlive the
        // activity's window.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }

    /**
     * 显示加载框
     */
    fun showLoading(show: Boolean) {
        if (show) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * 显示加载框
     */
    fun showLoading() {
        // The first call builds a full-screen, non-cancelable dialog whose content view is set
        // after show(); later calls reshow that same dialog. The GIF load goes through Glide,
        // bound to this activity.
        if (loadingDialog == null) {
            val loadingView = View.inflate(this, R.layout.dialog_loading, null)
            val gifImageView = loadingView.findViewById<ImageView>(R.id.gifImg)
            Glide.with(this).asGif().load(R.drawable.img_ello_fly).into(gifImageView)

            loadingDialog =
                AlertDialog.Builder(this, R.style.AppThemeDialog)
                    .create()
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.setCancelable(false)
            loadingDialog?.show()
            loadingDialog?.setContentView(loadingView)
            val window = loadingDialog?.window
            window?.let {
                LOG.I("123", "activity showLoading setNavBarColor")
                BarUtils.setNavBarColor(
                    window,
                    R.color.colorTransparent.getColor()
                )
            }
            window?.setBackgroundDrawable(
                ColorDrawable(getSafeColor(R.color.colorLoading))
            )
            val p = window?.attributes
            p?.width = WindowManager.LayoutParams.MATCH_PARENT
            p?.height = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = p
            // On API 35 and above, the colorLoading background is replaced by a transparent one,
            // the decor padding is removed, and the window draws behind the system bars.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                window?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
                window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                window?.decorView?.setPadding(0, 0, 0, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window?.setDecorFitsSystemWindows(false)
                }
            }
        } else {
            loadingDialog?.show()
        }
    }

    /**
     * 关闭加载框
     */
    fun hideLoading() {
        // Only dismisses, so the dialog and its view stay ready for the next showLoading.
        loadingDialog?.dismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        getToolbarMenu()?.let {
            menuInflater.inflate(it, menu)
        }

        // Returning true shows the menu even when no resource was inflated.
        return true
    }

    override fun onMenu() {

    }

    /**
     * The "ic_back" event is tracked only when the page has a name; the activity finishes either
     * way.
     */
    override fun onBack() {
        if (getPageName().isNotEmpty()) {
            trackEvent("ic_back")
        }
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-adapts the resources for the new configuration and lays out the root again so sizes
        // follow the new metrics.
        if (::mBinding.isInitialized) {
            DisplayAdaptHelper.adapt(resources)
            mBinding.root.requestLayout()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Also re-adapts on resume, so metrics changed while another screen was in front are
        // applied again.
        if (::mBinding.isInitialized) {
            DisplayAdaptHelper.adapt(resources)
            mBinding.root.requestLayout()
        }
    }

    /**
     * 隐藏NavBar
     */
    fun hideNavBar() {
        // Hides the navigation bar and makes its colour transparent.
        BarUtils.setNavBarVisibility(this, false)
        window.navigationBarColor = android.R.color.transparent.getColor()
    }

    /**
     * 设置navbar颜色
     */
    fun setNavigationBarColor(@ColorInt color: Int) {
        BarUtils.setNavBarColor(this, color)
        if (Build.VERSION.SDK_INT >= 35) {
            window.isNavigationBarContrastEnforced = true
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            // A luminance of 0.5 or more asks for dark navigation icons; for example, white (1.0)
            // gets dark icons and black (0.0) does not. On API 35 and above, contrast enforcement
            // is also switched on.
            insetsController.isAppearanceLightNavigationBars = ColorUtils.calculateLuminance(color) >= 0.5
        } else {
            BarUtils.setNavBarLightMode(this, ColorUtils.calculateLuminance(color) >= 0.5)
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            insetsController.isAppearanceLightNavigationBars = ColorUtils.calculateLuminance(color) >= 0.5
        }
    }

    /**
     * 设置statusBar颜色
     */
    fun setStateBarColor(@ColorInt color: Int) {
        // The same 0.5 luminance threshold chooses dark status-bar icons, applied through
        // BarUtils, WindowInsetsControllerCompat and, from Android R on, the platform insets
        // controller.
        LOG.I("123", "activity setStateBarColor color=${color} ${ColorUtils.calculateLuminance(color)}")
        BarUtils.setStatusBarColor(this, color)

        val calculateLuminance = ColorUtils.calculateLuminance(color)
        BarUtils.setStatusBarLightMode(this, calculateLuminance >= 0.5)


        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = ColorUtils.calculateLuminance(color) >= 0.5
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                if (ColorUtils.calculateLuminance(color) >= 0.5) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                if (ColorUtils.calculateLuminance(color) >= 0.5) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0
            )
        }
    }

    /**
     * 展示toast
     */
    @SuppressLint("InflateParams")
    fun showToast(msgId: Int) {
        // The custom layout is placed at index 0 inside an empty-text Snackbar anchored to the
        // content view. The Snackbar background is made transparent, so only the custom layout
        // shows, sliding in for the short duration.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_toast, null)
        val textView = view.findViewById<View>(R.id.toast_text) as TextView
        textView.text = getString(msgId)
        val snackBar = Snackbar.make(
            findViewById(android.R.id.content), "", Snackbar.LENGTH_SHORT
        )
        val toastLayout: Snackbar.SnackbarLayout = snackBar.view as Snackbar.SnackbarLayout
        toastLayout.addView(view, 0)
        toastLayout.setBackgroundColor(Color.TRANSPARENT)
        snackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
        snackBar.show()
    }

}
