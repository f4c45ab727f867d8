/*
 * An AppCompatEditText that draws a stroked border whose color follows one of three states, and in
 * the error state draws a wrapped message below the input. setError builds a StaticLayout from the
 * message and switches to ERROR. setFlag stores the state in mViewFlags and calls correctPaddings,
 * which grows the bottom padding to fit the message lines. onSizeChanged recomputes the border
 * height and corner radii from the input font and rewraps any shown error for the new width.
 * onDraw reads mViewFlags to pick the stroke color and to decide whether to paint the message.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor

class MaterialEditText : AppCompatEditText {

    /**
     * Read from the MaterialEditText styleable in init. Widths, sizes and offsets are pixels, and
     * colors default to black except the focus color.
     */
    private var strokeWidth: Int = 0
    private var normalStrokeColor: Int = 0
    private var focusStrokeColor: Int = 0
    private var errorStrokeColor: Int = 0
    private var errorTextColor: Int = 0
    private var errorTextSize: Int = 0
    private var bottomTextLeftOffset: Int = 0
    private var bottomTextRightOffset: Int = 0
    private var errorTextTopOffset: Int = 0
    private var errorTextBottomOffset: Int = 0

    /**
     * Wrapped error message, null until setError succeeds; its lineCount decides how much bottom
     * padding is reserved.
     */
    var textLayout: StaticLayout? = null
    /**
     * Border height set in onSizeChanged, also used as the radius of every corner except
     * bottom-left.
     */
    var radius = 0F
    var textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    var gd = GradientDrawable()
    /**
     * Corner radii as x,y pairs in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    var radiusArr: FloatArray = FloatArray(8)

    /**
     * Current Style stored as its nativeInt; starts as NORMAL.
     */
    private var mViewFlags = Style.NORMAL.nativeInt

    constructor(context: Context) : super(context)

    /**
     * Outside ERROR the bottom padding is made equal to the top padding. In ERROR it is the
     * message line height from the error paint times the line count, plus top padding and both
     * offsets. For example, ascent to descent of 15.5 px over 2 lines gives 31, and with top
     * padding 12 and offsets 4 and 4 the bottom padding becomes 51.
     */
    private fun correctPaddings() {
        if (mViewFlags != Style.ERROR.nativeInt) {
            super.setPadding(
                paddingStart, paddingTop,
                paddingEnd, paddingTop
            )
        } else {
            val fontMetrics = textPaint.getFontMetrics()
            // Without a layout, one line of space is still reserved.
            val lines = when (textLayout) {
                null -> 1
                else -> textLayout!!.lineCount
            }
            val textHeightFull = ((fontMetrics.descent - fontMetrics.ascent) * lines).toInt()

            // set padding
            super.setPadding(
                paddingStart, paddingTop,
                paddingEnd, textHeightFull + paddingTop + errorTextTopOffset + errorTextBottomOffset
            )
        }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Called from the two-argument constructor. The paint gets the error size and color here, so
     * every later StaticLayout uses them.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText)
        strokeWidth = ta.getDimensionPixelSize(R.styleable.MaterialEditText_strokeWidth, 0)
        normalStrokeColor =
            ta.getColor(R.styleable.MaterialEditText_normalStrokeColor, Color.BLACK)
        focusStrokeColor =
            ta.getColor(
                R.styleable.MaterialEditText_focusStrokeColor,
                context.getSafeColor(R.color.input_focus_color)
            )
        errorStrokeColor =
            ta.getColor(R.styleable.MaterialEditText_errorStrokeColor, Color.BLACK)
        errorTextColor = ta.getColor(R.styleable.MaterialEditText_errorTextColor, Color.BLACK)
        errorTextSize = ta.getDimensionPixelSize(R.styleable.MaterialEditText_errorTextSize, 0)
        bottomTextLeftOffset = ta.getDimensionPixelSize(R.styleable.MaterialEditText_errorTextLeftOffset, 0)
        bottomTextRightOffset = ta.getDimensionPixelSize(R.styleable.MaterialEditText_errorTextRightOffset, 0)
        errorTextTopOffset = ta.getDimensionPixelSize(R.styleable.MaterialEditText_errorTextTopOffset, 0)
        errorTextBottomOffset =
            ta.getDimensionPixelSize(R.styleable.MaterialEditText_errorTextBottomOffset, 0)
        // The TypedArray is recycled after all reads and must not be touched past this point.
        ta.recycle()
        textPaint.textSize = errorTextSize.toFloat()
        textPaint.color = errorTextColor
    }

    private fun isRTL(): Boolean {
        return resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    fun isInError(): Boolean {
        return mViewFlags == Style.ERROR.nativeInt
    }

    override fun onDraw(canvas: Canvas) {
        // Adding the scroll offsets keeps the border and message fixed in the visible area while
        // the text content scrolls.
        val left = this.scrollX
        val right = left + width
        // This is the top edge of the bottom padding, where the reserved message area begins.
        val bottom = scrollY + height - paddingBottom
        val borderColor: Int
        when (mViewFlags) {
            Style.FOCUS.nativeInt -> {
                // focus
                borderColor = focusStrokeColor
            }
            Style.ERROR.nativeInt -> {
                // error
                borderColor = errorStrokeColor

                // draw text
                if (textLayout != null) {
                    canvas.save()
                    // In RTL the layout's right edge meets the view's right edge; otherwise it
                    // starts the left offset in from the left.
                    if(isRTL()) {
                        canvas.translate(
                            (right - textLayout!!.width).toFloat(),
                            (bottom + paddingTop + errorTextTopOffset - 5).toFloat()
                        )
                    } else {
                        canvas.translate(
                            (left + bottomTextLeftOffset).toFloat(),
                            (bottom + paddingTop + errorTextTopOffset - 5).toFloat()
                        )
                    }
                    textLayout?.draw(canvas)
                    canvas.restore()
                }
            }
            else -> {
                // normal
                borderColor = normalStrokeColor
            }
        }

        // draw border
        gd.setStroke(strokeWidth, borderColor)
        // The border spans the full width but is only radius pixels tall, so it covers the input
        // row and not the padding below it.
        gd.setBounds(left, 0, right, radius.toInt())
        gd.draw(canvas)
        // The superclass draws the input text afterwards, so the text lies over the border.
        super.onDraw(canvas)
    }

    fun onFocus() {
        this.setFlag(Style.FOCUS)
    }

    fun onNormal() {
        this.setFlag(Style.NORMAL)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rewraps the message for the new width; setError also resets the flag and the padding.
        if (isInError()) textLayout?.let { setError(it.text) }

        val fontMetrics: Paint.FontMetrics = this.getPaint().getFontMetrics()
        // The font box height with the top padding counted twice; for example, 12 + 20 + 12 gives
        // a radius and border height of 44.
        val defaultHeight = (fontMetrics.bottom - fontMetrics.top)
        val fullHeight = paddingTop + defaultHeight + paddingTop
        radius = fullHeight
        radiusArr[0] = radius
        radiusArr[1] = radius
        radiusArr[2] = radius
        radiusArr[3] = radius
        radiusArr[4] = radius
        radiusArr[5] = radius
        radiusArr[6] = 0F
        radiusArr[7] = 0F
        gd.setCornerRadii(radiusArr)
    }

    override fun setError(error: CharSequence) {
        // Any exception while building the layout is caught and ignored, leaving textLayout and
        // the state unchanged.
        try {
            // END gravity or an RTL layout direction aligns the text opposite; otherwise START
            // gravity gives normal alignment and any other gravity centers it.
            val alignment: Layout.Alignment = if (gravity and Gravity.END == Gravity.END || isRTL()) {
                Layout.Alignment.ALIGN_OPPOSITE
            } else {
                if (gravity and Gravity.START == Gravity.START) {
                    Layout.Alignment.ALIGN_NORMAL
                } else {
                    Layout.Alignment.ALIGN_CENTER
                }
            }

            // The wrap width excludes both paddings and both side offsets, so the error text lines
            // up with the input text. For example, width 300, paddings 16 and 16, and offsets 8
            // and 8 give 252 px. Before the view is measured it is 0, and onSizeChanged wraps the
            // text again.
            textLayout = StaticLayout(
                error, textPaint,
                (width - bottomTextLeftOffset - bottomTextRightOffset - paddingLeft - paddingRight).coerceAtLeast(0),
                alignment, 1.0f, 0f, true
            )
            setFlag(Style.ERROR)
        } catch (e: Exception) {
        }
    }

    /**
     * When errorKeep is true and the view is already in ERROR, nothing changes. Any other call
     * stores the flag and reapplies the padding. The check compares against MaterialLinearLayout's
     * ERROR value, which is also 2.
     */
    fun setFlag(flag: Style, errorKeep: Boolean = false) {
        if (mViewFlags == MaterialLinearLayout.Style.ERROR.nativeInt && errorKeep) {
            // error일때는 onfocus이벤트등에서 플래그 변경 안해줌
            return
        }
        mViewFlags = flag.nativeInt
        correctPaddings()
    }

    /**
     * The nativeInt values are what mViewFlags stores and compares.
     */
    enum class Style(val nativeInt: Int) {
        NORMAL(0),
        FOCUS(1),
        ERROR(2);
    }
}
