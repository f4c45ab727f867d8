/*
 * Extends NestedScrollView so that one optional listener hears every scroll position change, with
 * this view and the new and old offsets. Setting a listener replaces the previous one, and passing
 * null stops the reports.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView that reports every scroll position change to one listener, on all API levels.
 */
class XNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    fun interface OnXScrollChangeListener {
        fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

    private var xScrollChangeListener: OnXScrollChangeListener? = null

    fun setOnXScrollChangeListener(listener: OnXScrollChangeListener?) {
        xScrollChangeListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // This runs after super, so the base class has already handled the change. With no
        // listener set, only super acts.
        xScrollChangeListener?.onScrollChange(this, l, t, oldl, oldt)
    }
}
