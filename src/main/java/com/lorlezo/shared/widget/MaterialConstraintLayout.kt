/*
 * Adds a ConstraintLayout that draws an outlined box behind its children, coloured for the normal,
 * focused or error state, and in the error state shows a wrapped message below the box. init reads
 * the stroke colours and width, the error text size and the offsets from the MaterialEditText
 * styleable. setFlag switches the state, and correctPaddings reserves bottom padding for the
 * message. setError builds a StaticLayout for the message and onSizeChanged rebuilds it once the
 * real width is known. dispatchDraw paints the message and the GradientDrawable outline before the
 * children, and onFocus and onNormal are shortcuts to setFlag.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor

class MaterialConstraintLayout : androidx.constraintlayout.widget.ConstraintLayout {

    var textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    var textLayout: StaticLayout? = null
    private var errorText: CharSequence? = null
    /**
     * Reused on every draw, with its bounds, radii and stroke reset in dispatchDraw.
     */
    var gd: GradientDrawable = GradientDrawable()
    /**
     * Holds the corner radii as four x,y pairs in GradientDrawable order: top-left, top-right,
     * bottom-right, bottom-left.
     */
    var radiusArr: FloatArray = FloatArray(8)

    /**
     * Holds a Style.nativeInt, where 0 is normal, 1 is focus and 2 is error, and starts as normal.
     */
    private var mViewFlags = 0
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

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    private fun correctPaddings() {
        val previousPaddingBottom = paddingBottom
        val previousPaddingTop = paddingTop
        val previousPaddingStart = paddingStart
        val previousPaddingEnd = paddingEnd

        if (mViewFlags == Style.ERROR.nativeInt) {
            val p = textPaint.fontMetrics
            val textHeight = (p.descent - p.ascent).toInt()

            // In the error state the bottom padding is the top padding plus one text line plus
            // both offsets. Top 8, text 20 and offsets 4 and 4 give 36, which leaves room for the
            // message under the box. In other states the bottom padding matches the top.
            super.setPadding(paddingStart, paddingTop, paddingEnd, paddingTop + textHeight + errorTextTopOffset + errorTextBottomOffset)
        } else {
            super.setPadding(paddingStart, paddingTop, paddingEnd, paddingTop)
        }

        // Unchanged paddings trigger no relayout, so redraw explicitly for the new stroke state
        if (previousPaddingBottom == paddingBottom &&
                previousPaddingTop == paddingTop &&
                previousPaddingStart == paddingStart &&
                previousPaddingEnd == paddingRight) {
            invalidate()
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {

        val array = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText)
        array.run {
            strokeWidth = getDimensionPixelSize(R.styleable.MaterialEditText_strokeWidth, 0)
            // The colours other than focus share one literal default, while focus falls back to
            // the app's input focus colour and sizes default to 0.
            normalStrokeColor = getColor(R.styleable.MaterialEditText_normalStrokeColor, -16777216)
            focusStrokeColor = getColor(R.styleable.MaterialEditText_focusStrokeColor, context.getSafeColor(R.color.input_focus_color))
            errorStrokeColor = getColor(R.styleable.MaterialEditText_errorStrokeColor, -16777216)
            errorTextColor = getColor(R.styleable.MaterialEditText_errorTextColor, -16777216)
            errorTextSize = getDimensionPixelSize(R.styleable.MaterialEditText_errorTextSize, 0)
            bottomTextLeftOffset = getDimensionPixelSize(R.styleable.MaterialEditText_errorTextLeftOffset, 0)
            bottomTextRightOffset = getDimensionPixelSize(R.styleable.MaterialEditText_errorTextRightOffset, 0)
            errorTextTopOffset = getDimensionPixelSize(R.styleable.MaterialEditText_errorTextTopOffset, 0)
            errorTextBottomOffset = getDimensionPixelSize(R.styleable.MaterialEditText_errorTextBottomOffset, 0)
            // Recycling releases the typed array, so it must come after the last read.
            recycle()
        }

        // The paint carries the error size and colour, which are used both to measure the reserved
        // padding and to draw the message.
        textPaint.textSize = errorTextSize.toFloat()
        textPaint.color = errorTextColor
    }

    private val isRTL: Boolean
        get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    override fun dispatchDraw(canvas: Canvas) {
        val currentX = scrollX
        val currentRight = currentX + this.width
        // Bottom edge of the content area in scrolled canvas coordinates, which sits above the
        // space reserved for the message.
        val currentBottom = scrollY + this.height - this.paddingBottom
        var strokeColor: Int
        val textHeight: Float
        val textOffset: Float

        if (mViewFlags == Style.FOCUS.nativeInt) {
            strokeColor = focusStrokeColor
            textHeight = 0f
            textOffset = 0f
        } else if (mViewFlags == Style.ERROR.nativeInt) {
            strokeColor = errorStrokeColor
            textLayout?.let {
                canvas.save()
                // In RTL the message's right edge lines up with the view's right edge, and in LTR
                // it starts at the left offset. Both place it below the box by the top padding
                // plus the top offset, raised by 5px.
                if (isRTL) {
                    canvas.translate((currentRight - it.width).toFloat(), (currentBottom + paddingTop + errorTextTopOffset - 5).toFloat())
                } else {
                    canvas.translate((currentX + bottomTextLeftOffset).toFloat(), (currentBottom + paddingTop + errorTextTopOffset - 5).toFloat())
                }
                it.draw(canvas)
                canvas.restore()
            }
            val p = textPaint.fontMetrics
            // The text height and offsets are taken off the box height so the outline ends above
            // the message.
            textHeight = p.descent - p.ascent
            textOffset = (errorTextTopOffset + errorTextBottomOffset).toFloat()

        } else {
            strokeColor = normalStrokeColor
            textHeight = 0f
            textOffset = 0f
        }

        with(radiusArr) {
            // Each rounded corner uses the box height as its radius, so height 100, text 20 and
            // offsets 8 give 72, while the bottom-left corner stays square.
            val halfHeight = height - textHeight - textOffset
            set(0, halfHeight)
            set(1, halfHeight)
            set(2, halfHeight)
            set(3, halfHeight)
            set(4, halfHeight)
            set(5, halfHeight)
            set(6, 0f)
            set(7, 0f)
        }

        gd.cornerRadii = radiusArr
        gd.setBounds(0, 0, width, (height - textHeight - textOffset).toInt())
        gd.setStroke(strokeWidth, strokeColor)
        gd.draw(canvas)

        // Children are drawn last, on top of the outline and the message.
        super.dispatchDraw(canvas)
    }

    val isInError
        get() = mViewFlags == MaterialLinearLayout.Style.ERROR.nativeInt


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    fun onFocus() {
        setFlag(Style.FOCUS)
    }

    fun onNormal() {
        setFlag(Style.NORMAL)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (mViewFlags == Style.ERROR.nativeInt) {
            errorText?.let { textLayout = buildErrorLayout(it, w) }
        }
    }

    private fun buildErrorLayout(error: CharSequence, w: Int): StaticLayout {
        // Width 300 with offsets 10 and 10 and padding 16 and 16 gives 248, and a width of 0
        // before layout gives 0.
        val textWidth = (w - bottomTextLeftOffset - bottomTextRightOffset - paddingLeft - paddingRight).coerceAtLeast(0)
        return StaticLayout(error, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
    }

    fun setError(error: CharSequence) {
        try {
            // Width excludes offsets and horizontal padding and is kept at 0 or more; before the
            // first layout the message is laid out again once the size is known.
            errorText = error
            textLayout = buildErrorLayout(error, width)
            // Passing errorKeep as false makes the error state apply even over an existing error.
            setFlag(Style.ERROR, false)
        } catch (ignored: Exception) {
        }

    }

    fun setFlag(flag: Style, errorKeep: Boolean = false) {
        // With errorKeep true a current error is kept and the new state is ignored, but onFocus
        // and onNormal pass false, so they clear an error.
        if (mViewFlags == MaterialLinearLayout.Style.ERROR.nativeInt && errorKeep) {
            return
        }
        mViewFlags = flag.nativeInt
        correctPaddings()
    }

    enum class Style(val nativeInt: Int) {
        NORMAL(0), FOCUS(1), ERROR(2)
    }
}
