/*
 * Lays out one note row horizontally: a square icon slot that stays hidden until an image is set,
 * then a text that takes the rest of the width. The init block builds both children once, and the
 * setters only change them.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor

/**
 * One line of the important notes on the survey cover: an optional leading icon and the note
 * text. The setters return the view so a note is built in one chain.
 */
class ImportantNoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon = ImageView(context)
    private val text = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.TOP
        // 4dp in whole pixels: at density 2.0 it is 8px. It serves as the top and bottom padding
        // and as the gap after the icon.
        val pad = (4 * resources.displayMetrics.density).toInt()
        setPadding(0, pad, 0, pad)
        val size = (16 * resources.displayMetrics.density).toInt()
        // GONE rather than INVISIBLE, so a note without an icon keeps no room for it and its text
        // starts at the left edge.
        icon.visibility = View.GONE
        addView(icon, LayoutParams(size, size).apply { marginEnd = pad })
        text.setTextColor(getSafeColor(context, R.color.colorTextDark))
        // Zero width with weight 1 gives the text all the width left after the icon, so a long
        // note wraps instead of running past the row.
        addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setText(@StringRes resId: Int): ImportantNoteView {
        text.setText(resId)
        return this
    }

    fun setImageResource(@DrawableRes resId: Int): ImportantNoteView {
        icon.setImageResource(resId)
        icon.visibility = View.VISIBLE
        return this
    }

    fun setTypeface(typeface: Typeface): ImportantNoteView {
        text.typeface = typeface
        return this
    }
}
