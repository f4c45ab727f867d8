/*
 * Position popup that shows a permission description at the full screen width. The text comes from
 * the constructor and is written into the layout in onCreate.
 */
package com.lorlezo.mobile.zanli.ui.dialog

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.TextView
import com.lorlezo.mobile.zanli.R
import com.lxj.xpopup.core.PositionPopupView

class PermissionNotificationPopup(context: Context, private val content: String) : PositionPopupView(context) {

    /**
     * Without content, the description view is filled with an empty string.
     */
    constructor(context: Context) : this(context, "")

    override fun getImplLayoutId(): Int {
        return R.layout.popup_permission_description
    }

    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        // The width comes from the default display's metrics in pixels, so the popup spans the
        // whole screen width.
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    override fun getPopupWidth(): Int {
        return getScreenWidth(context)
    }

    override fun onCreate() {
        super.onCreate()
        // Because of the safe call, nothing is set when the layout has no tv_description view.
        findViewById<TextView>(R.id.tv_description)?.text = content
    }
}
