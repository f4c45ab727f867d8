/*
 * Base for view-binding dialog fragments that sizes content with the autosize library against a
 * 360dp-wide design and reapplies that adaptation on configuration changes and on each start.
 * onCreateView reads the subclass's binding once into bind and then runs initView and initEvent,
 * so both hooks can already use bind.
 */
package com.lorlezo.shared.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.lorlezo.shared.util.DisplayAdaptHelper
import me.jessyan.autosize.internal.CustomAdapt

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment(), CustomAdapt {
    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bind: VB
    var mRootView: View? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayAdaptHelper.adaptFragment(this)
    }

    override fun getSizeInDp(): Float {
        return 360F;
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    abstract fun initEvent()

    abstract val binding: VB;

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind = binding
        initView()
        initEvent()
        return bind.root
    }

    override fun onStart() {

        val dialogWindow: Window? = dialog?.window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes

        lp?.width = WindowManager.LayoutParams.MATCH_PARENT

        // The full-width size is written back before super.onStart(), which is where
        // DialogFragment shows the dialog.
        dialogWindow?.attributes = lp

        super.onStart()
        DisplayAdaptHelper.adaptFragment(this)
    }

}
