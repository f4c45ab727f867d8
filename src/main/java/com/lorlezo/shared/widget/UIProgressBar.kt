package com.lorlezo.shared.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal bar of a quickpoll result's share, 0 to 100, in the colour the result row gives it.
 */
class UIProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        max = 100
    }

    fun setProgressColor(color: Int) {
        progressTintList = ColorStateList.valueOf(color)
    }
}
