package com.lorlezo.shared.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView that reports scroll changes to a Kotlin listener:
 * (view, scrollX, scrollY, oldScrollX, oldScrollY).
 */
class XNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr) {

    fun setOnXScrollChangeListener(listener: (View, Int, Int, Int, Int) -> Unit) {
        setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            listener(v, scrollX, scrollY, oldScrollX, oldScrollY)
        })
    }
}
