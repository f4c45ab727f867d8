/*
 * Draws a text button whose background and text color change with the enabled and pressed states,
 * and whose corners can each be rounded or square. The init block reads every color, stroke and
 * corner attribute into fields and builds the text ColorStateList at once. The background is built
 * later in onSizeChanged, because the corner radius depends on the measured height. createShape
 * turns the shared radii and one state's colors into a drawable.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor

class SmartShapeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var dBgColor = Color.LTGRAY
    private var nTextColor = currentTextColor
    private var pTextColor = currentTextColor
    private var dTextColor = Color.GRAY
    private var isFullCapsule = true
    /**
     * Per-corner rounding switches, indexed top-left, top-right, bottom-right, bottom-left; a
     * false entry gives that corner radius 0.
     */
    private val sw = booleanArrayOf(true, true, true, true)
    private var nBgColor = 0
    private var pBgColor = 0
    private var sWidth = 0
    private var nStrokeColor = 0
    private var pStrokeColor = 0
    private var dStrokeColor = 0

    /**
     * Builds the rectangle for one state. The same fs array is passed for all three states, so
     * they share corner shapes. No stroke is drawn when sWidth is 0, which is the default when the
     * attribute is missing.
     */
    private fun createShape(fs: FloatArray, button: SmartShapeButton, color: Int, strokeColor: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        drawable.cornerRadii = fs
        if (button.sWidth > 0) {
            drawable.setStroke(button.sWidth, strokeColor)
        }
        return drawable
    }

    private fun setupTextStates() {
        // Disabled comes first and the empty state set last. ColorStateList takes the first
        // matching entry, so a disabled view that is pressed still gets dTextColor, and
        // IntArray(0) matches whatever is left.
        val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_pressed),
                IntArray(0),
        )
        val colors = intArrayOf(
                dTextColor,
                pTextColor,
                nTextColor,
        )
        setTextColor(ColorStateList(states, colors))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // At zero height this is skipped, and the previous background stays in place.
        if (h > 0) {
            // Half the height turns the short sides into full semicircles, e.g. h = 48 gives
            // radius 24. With isFullCapsule false every corner is square, whatever sw says.
            val radius = if (isFullCapsule) h / 2F else 0f
            // Radius pairs in order: top-left, top-right, bottom-right, bottom-left
            val fs = floatArrayOf(
                    if (sw[0]) radius else 0f,
                    if (sw[0]) radius else 0f,
                    if (sw[1]) radius else 0f,
                    if (sw[1]) radius else 0f,
                    if (sw[2]) radius else 0f,
                    if (sw[2]) radius else 0f,
                    if (sw[3]) radius else 0f,
                    if (sw[3]) radius else 0f
            )
            // States are added in the same priority order as the text colors, since
            // StateListDrawable also uses the first match.
            val drawable = StateListDrawable()
            drawable.addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    createShape(fs, this, dBgColor, dStrokeColor)
            )
            drawable.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    createShape(fs, this, pBgColor, pStrokeColor)
            )
            drawable.addState(
                    IntArray(0),
                    createShape(fs, this, nBgColor, nStrokeColor)
            )
            // Rebuilt on each size change so the radius follows the new height.
            background = drawable
        }
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SmartShapeButton)
        nBgColor = array.getColor(R.styleable.SmartShapeButton_ss_normalColor, getSafeColor(context, R.color.ss_normalColor))
        pBgColor = array.getColor(R.styleable.SmartShapeButton_ss_pressedColor, getSafeColor(context, R.color.ss_pressedColor))
        dBgColor = array.getColor(R.styleable.SmartShapeButton_ss_disabledColor, getSafeColor(context, R.color.ss_disabledColor))

        nTextColor = array.getColor(R.styleable.SmartShapeButton_ss_textNormalColor, getSafeColor(context, R.color.ss_textNormalColor))
        pTextColor = array.getColor(R.styleable.SmartShapeButton_ss_textPressedColor, getSafeColor(context, R.color.ss_textPressedColor))
        dTextColor = array.getColor(R.styleable.SmartShapeButton_ss_textDisabledColor, getSafeColor(context, R.color.ss_textDisabledColor))

        sWidth = array.getDimensionPixelSize(R.styleable.SmartShapeButton_ss_strokeWidth, 0)
        nStrokeColor = array.getColor(R.styleable.SmartShapeButton_ss_normalStrokeColor, getSafeColor(context, R.color.ss_normalStrokeColor))
        pStrokeColor = array.getColor(R.styleable.SmartShapeButton_ss_pressedStrokeColor, getSafeColor(context, R.color.ss_pressedStrokeColor))
        dStrokeColor = array.getColor(R.styleable.SmartShapeButton_ss_disabledStrokeColor, getSafeColor(context, R.color.ss_disabledStrokeColor))

        // Defaults to false here, replacing the field's initial true, so rounding is off unless
        // the attribute sets it.
        isFullCapsule = array.getBoolean(R.styleable.SmartShapeButton_ss_isFullCapsule, false)
        sw[0] = array.getBoolean(R.styleable.SmartShapeButton_ss_topLeft, true)
        sw[1] = array.getBoolean(R.styleable.SmartShapeButton_ss_topRight, true)
        sw[2] = array.getBoolean(R.styleable.SmartShapeButton_ss_bottomRight, true)
        sw[3] = array.getBoolean(R.styleable.SmartShapeButton_ss_bottomLeft, true)
        // Recycled only after all values have been copied into fields.
        array.recycle()
        // Must run after the text colors above are read, otherwise the list would hold the fields'
        // initial values.
        setupTextStates()
        isClickable = true
        gravity = Gravity.CENTER
    }
}
