/*
 * Base for list screens built on the fixed FragmentBaseListBinding layout. It has the same 360dp
 * autosize adaptation, full-screen loading dialog and API error handling as BaseFragment, but acts
 * on fewer codes. onCreateView inflates the binding and runs initView and then initEvent before
 * returning the view. Each onResume calls onInitData, while onLazyInitData runs only on the first
 * resume of the instance.
 */
package com.lorlezo.shared.base

import android.app.AlertDialog
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.FragmentBaseListBinding
import com.lorlezo.shared.ext.getColor
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.util.ActivityCollector
import com.lorlezo.shared.util.DisplayAdaptHelper
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.Preference
import com.therouter.TheRouter
import me.jessyan.autosize.internal.CustomAdapt

abstract class BaseListFragment : Fragment(), CustomAdapt {
    lateinit var bind: FragmentBaseListBinding

    var isLoadData = false
    private var loadingDialog: AlertDialog? = null

    override fun getSizeInDp(): Float {
        return 360f;
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        DisplayAdaptHelper.adaptFragment(this)
    }

    abstract fun initEvent()

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent container, unlike BaseFragment, which passes its container to
        // the inflation helper.
        bind = FragmentBaseListBinding.inflate(layoutInflater)
        initView()
        initEvent()
        return bind.root
    }

    override fun onResume() {
        super.onResume()
        DisplayAdaptHelper.adaptFragment(this)

        // Runs on every resume before the one-time lazy load below, so the refresh also happens on
        // the first resume.
        onInitData()

        if (isLoadData) {
            return
        }
        onLazyInitData()
        // Nothing in this class resets the flag, so a recreated view does not trigger the lazy
        // load again.
        isLoadData = true
    }

    abstract fun onLazyInitData()

    abstract fun onInitData()

    fun showLoading() {
        if (loadingDialog == null) {
            // Must be called while attached: context!! below throws when the fragment has no
            // context.
            val view = View.inflate(this.context, R.layout.dialog_loading, null)
            val gifImg = view.findViewById<ImageView>(R.id.gifImg)
            Glide.with(this).asGif().load(R.drawable.img_ello_fly).into(gifImg)
            loadingDialog = AlertDialog.Builder(this.context!!, R.style.AppThemeDialog).create()
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.setCancelable(false)
            // show() comes before setContentView so the custom view replaces the AlertDialog's own
            // layout.
            loadingDialog?.show()
            loadingDialog?.setContentView(view)
            val window = loadingDialog?.getWindow()
            if (window != null) {
                LOG.I("123", "List fragment showLoading setNavBarColor");
                BarUtils.setNavBarColor(window, R.color.colorTransparent.getColor());
            }

            if (window != null) {
                // On releases before Android 15 this colorLoading background stays; on Android 15
                // and later the block below replaces it.
                window.setBackgroundDrawable(ColorDrawable(context!!.getSafeColor(R.color.colorLoading)))
            }
            val lp = window?.attributes
            lp?.apply {
                this.width = WindowManager.LayoutParams.MATCH_PARENT
                this.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Writing lp back applies the full-screen size to the already-shown window.
            window?.attributes = lp

            // Android 15+: draw the loading dialog edge to edge
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                window?.navigationBarColor = android.graphics.Color.BLACK;
                // Enable edge-to-edge
                window?.setDecorFitsSystemWindows(false);
                window?.setBackgroundDrawable(ColorDrawable(0));
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // Clear system window insets
                window?.decorView?.setPadding(0, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window?.setDecorFitsSystemWindows(false);
                }
            }

        } else {
            // A dialog kept from an earlier call is reshown rather than rebuilt.
            loadingDialog?.show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * The dialog is dismissed before super.onDestroyView() and cleared so the next view builds its
     * own.
     */
    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    fun forceUpdate() {
        TheRouter.build("/update")
            .navigation(requireContext());
    }


    /**
     * Only the logout codes and the update code are acted on here. Every other code passes through
     * with no effect, including those that BaseFragment turns into dialogs. The exception is
     * returned unchanged for chaining.
     */
    fun handleApiError(exception: ApiException): ApiException {
        when (exception.code) {
            401000, 401011 -> {
                ServiceManager.getAccountService().notifyLogout()
                Preference.clearData()
                Config.locale = ""
                ActivityCollector.finishAll();
                TheRouter.build("/home/proxy")
                    .navigation(context)

            }
            403022 -> forceUpdate()
        }
        return exception;
    }

}
