/*
 * Base for view-binding fragments that adds autosize adaptation against a 360dp-wide design, a
 * reusable full-screen loading dialog, event tracking and shared handling of API error codes.
 * onViewCreated calls initView, initObserver, initClickListener, initData and initEvent in that
 * order. The first onResume also runs onLazyInitData. Toasts and dialogs are forwarded to the host
 * only when it is a BaseActivity, and the loading dialog lives only as long as the view.
 */
package com.lorlezo.shared.base

import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getColor
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.traceroute.TrackName
import com.lorlezo.shared.util.ActivityCollector
import com.lorlezo.shared.util.DisplayAdaptHelper
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.Preference
import com.therouter.TheRouter
import me.jessyan.autosize.internal.CustomAdapt

abstract class BaseFragment<VB: ViewBinding> : Fragment(), CustomAdapt {
    var mRootView: View? = null
    /**
     * Flips to true after the first onResume runs onLazyInitData; nothing in this class clears it,
     * so the lazy load runs once per fragment instance even if the view is recreated.
     */
    var isLoadData = false
    /**
     * Created on the first showLoading call and reused until onDestroyView clears it.
     */
    private var loadingDialog: AlertDialog? = null
    lateinit var mBinding: VB

    /**
     * Subclasses return their toolbar here so initToolbar can configure it; the default null makes
     * initToolbar do nothing.
     */
    open fun getToolbarBinding(): androidx.appcompat.widget.Toolbar?{
        return null
    }
    open fun getBinding(): VB?{
        return null
    }

    /**
     * When non-empty, trackEvent prefixes every non-conflict event with it, ahead of any TrackName
     * annotation.
     */
    open val pageName: String
        get() {
            return ""
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayAdaptHelper.adaptFragment(this)
    }

    override fun getSizeInDp(): Float {
        return 360f;
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    open fun deinit() {
    }

    open fun initEvent() {}

    open fun initClickListener() {}

    open fun initObserver() {}

    open fun initData() {}

    /**
     * All arguments are optional: a null icon keeps the toolbar's current one, and a null title
     * clears the title text. The title TextView is looked up under mBinding.root, so it must be
     * part of this fragment's layout.
     */
    open fun initToolbar(title: String? = null, @DrawableRes backIconResId: Int? = null, onNavigation: (()->Unit)? = null) {
        getToolbarBinding()?.run {
            backIconResId?.let{
                LOG.I("123", "initToolbar backIconResId: $it");
                setNavigationIcon(it);
            }
            setNavigationOnClickListener {
                // invoke() on a non-null callback yields Unit, so finish() runs only when no
                // callback was given.
                onNavigation?.invoke() ?: requireActivity().finish();
            }
            mBinding.root.findViewById<TextView>(R.id.base_toolbar_title_tv)?.run{
                this.text = title
            }
        }
    }

    /**
     * Like showDialog below, this does nothing when the fragment is detached or its host is not a
     * BaseActivity.
     */
    fun showToast(msgId: Int) {
        var activity = activity;
        if (activity is BaseActivity<*>) {
            activity.showToast(msgId)
        }
    }

    fun showDialog(messageId: Int, positiveId: Int, titleId: Int = -1, negativeId: Int = -1, cancel: Boolean = true, action: () -> Unit) {
        var activity = activity;
        if (activity is BaseActivity<*>) {
            activity.showDialog(messageId, positiveId, titleId, negativeId, cancel, action);
        }
    }

    private fun showRegionCheckDialog() {
        var activity = activity;
        if (activity is BaseActivity<*>) {
            activity.showRegionCheckDialog()
        }
    }

    fun forceUpdate() {
        TheRouter.build("/update")
            .navigation(requireContext());
    }

    /**
     * The dialog cannot be cancelled, so back presses and outside touches leave it up until
     * hideLoading or onDestroyView dismisses it.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            val view = View.inflate(requireContext(), R.layout.dialog_loading, null)
            val gifImg = view.findViewById<ImageView>(R.id.gifImg)
            Glide.with(this).asGif().load(R.drawable.img_ello_fly).into(gifImg)
            loadingDialog = AlertDialog.Builder(requireActivity(), R.style.AppThemeDialog).create()
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.setCancelable(false)
            loadingDialog?.show()
            // The custom view is set after show(), so it replaces the layout the AlertDialog
            // installs when first shown.
            loadingDialog?.setContentView(view)
            val window = loadingDialog?.getWindow()
            if (window != null) {
                LOG.I("123", "fragment showLoading setNavBarColor");
                BarUtils.setNavBarColor(window, R.color.colorTransparent.getColor());
            } else {
                LOG.E("123", "loadingDialog window is null, cannot setNavBarColor");
            }
            loadingDialog?.getWindow()?.run {
                attributes = attributes.apply {
                    this.width = WindowManager.LayoutParams.MATCH_PARENT
                    this.height = WindowManager.LayoutParams.MATCH_PARENT
                }
            }
        } else {
            // Later calls reshow the same dialog instead of building another one.
            loadingDialog?.show()
        }
    }


    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    fun getLocale(): String {
        return getString(R.string.user_locale)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TheRouter.inject(this)
        LOG.I("123", "Fragment onCreate: ${this::class.java.simpleName}");
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! throws when getBinding() returns null and inflateWithGeneric also returns null.
        mBinding = getBinding() ?: inflateWithGeneric<VB>(this, layoutInflater, container, false)!!
        return mBinding.root
    }

    // Initialise views, observers, listeners and data once the view exists
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DisplayAdaptHelper.adaptFragment(this)
        initView()
        initObserver()
        initClickListener()
        initData()
        initEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LOG.I("123", "Fragment onDestroyView: ${this::class.java.simpleName}");
        deinit()
        // Clearing the reference lets the next view build a fresh dialog tied to the current
        // activity.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    abstract fun initView()

    override fun onResume() {
        DisplayAdaptHelper.adaptFragment(this)
        super.onResume()

        // Lazy data loading runs only on the first resume
        if (isLoadData) {
            return
        }
        onLazyInitData()
        isLoadData = true
    }

    open fun onLazyInitData() {
    }

    open fun trackEvent(eventName: String, conflict: Boolean = false) {
        context?.let {
                context ->
            for (service in Config.instances) {
                if (conflict) {
                    service.trackEvent(context, eventName);
                } else {
                    var className = "";
                    try {
                        // The annotation is read again for each service; a reflection failure is
                        // printed and leaves the class name empty.
                        val trackNameAnnotation = this::class.java.getAnnotation(TrackName::class.java);
                        trackNameAnnotation?.let{
                            if (it.name.isNotEmpty()) {
                                className = it.name;
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }

                    val finalEventName = if (pageName.isNotEmpty()) {
                        "${pageName}_${eventName}";
                    } else if (className.isNotEmpty()) {
                        "${className}_${eventName}";
                    }  else {
                        eventName;
                    }
                    LOG.I("trackEvent", finalEventName);
                    service.trackEvent(context, finalEventName);
                }

            }
        }
    }



    /**
     * Known codes are handled by side effect, and the same exception is handed back so callers can
     * rethrow or inspect it; codes not listed pass through untouched.
     */
    fun handleApiError(exception: ApiException): ApiException {
        when (exception.code) {
            401000, 401011 -> {
                // Logout order: services are notified, stored preferences and locale are cleared,
                // all tracked activities finish, and then the /home/proxy route opens from this
                // fragment's context.
                ServiceManager.getAccountService().notifyLogout()
                Preference.clearData()
                Config.locale = ""
                ActivityCollector.finishAll();
                TheRouter.build("/home/proxy")
                    .navigation(context)

            }
            403011 -> {
                // This action and the ones below are empty, so closing the dialog only dismisses
                // it.
                showDialog(R.string.recaptcha_fail, R.string.label_close, negativeId = -1) {

                }
            }
            403022 -> forceUpdate()
            403032, 403033 -> {
                showRegionCheckDialog();
            }
            429000 -> {
                showDialog(R.string.error_request_too_many_request, R.string.label_close, -1) {

                }
            }
            429001 -> {
                showDialog(R.string.error_daily_limit_2, R.string.label_close, R.string.error_daily_limit_1) {

                }
            }
            429002 -> {
                showDialog(R.string.error_access_denied_2, R.string.label_close, R.string.error_access_denied) {

                }
            }
            503004 -> {
                showDialog(R.string.error_otp, R.string.label_close, negativeId = -1) {

                }
            }
        }
        return exception;
    }

}
