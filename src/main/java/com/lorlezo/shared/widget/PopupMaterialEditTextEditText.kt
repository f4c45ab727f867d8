/*
 * An EditText that draws its own outline with a GradientDrawable and, in the error state, a
 * wrapped error message under its text. mViewFlags holds the current Style code and decides the
 * stroke colour and whether the message is drawn. setFlag changes that code and calls
 * correctPaddings, which enlarges the bottom padding to make room for the message. setError builds
 * the message as a StaticLayout wrapped to the current width, and onSizeChanged rebuilds it and
 * resets the corner radii. Only the two-argument constructor reads attributes, so the other two
 * leave the stroke width, colours and error text settings at 0.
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

class PopupMaterialEditTextEditText : AppCompatEditText {
    /**
     * Drawn under the text on every onDraw; its corner radii are set in onSizeChanged.
     */
    public var gd: GradientDrawable = GradientDrawable()
    /**
     * Holds eight values as x,y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, in GradientDrawable's order.
     */
    public var radiusArr: FloatArray = FloatArray(8)
    private var normalStrokeColor: Int = 0
    private var focusStrokeColor: Int = 0
    private var errorStrokeColor: Int = 0
    private var strokeWidth: Int = 0

    private var errorTextBottomOffset: Int = 0
    private var errorTextTopOffset: Int = 0
    private var errorTextColor: Int = 0
    private var errorTextSize: Int = 0
    private var bottomTextRightOffset: Int = 0
    private var bottomTextLeftOffset: Int = 0
    var textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    var textLayout: StaticLayout? = null
    var radius: Float = 0f
    /**
     * Holds a Style.nativeInt; it starts at 0, which is NORMAL.
     */
    private var mViewFlags = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * Outside ERROR, the bottom padding is set equal to the top padding. In ERROR, it is the top
     * padding plus the message height and both offsets. For example, ascent -12 and descent 4 give
     * 16 per line, so 2 lines plus offsets of 4 and 6 give top + 42. Any bottom padding set
     * elsewhere is replaced.
     */
    private fun correctPaddings() {
        if (mViewFlags != Style.ERROR.nativeInt) {
            super.setPadding(paddingStart, paddingTop, paddingEnd, paddingTop)
        } else {
            val fontMetrics = textPaint.fontMetrics
            // When no layout exists yet, one line is assumed.
            val textHeight = (fontMetrics.descent - fontMetrics.ascent) * (textLayout?.lineCount ?: 1)
            super.setPadding(paddingStart, paddingTop, paddingEnd, paddingTop + textHeight.toInt() + errorTextTopOffset + errorTextBottomOffset)
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val tArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText)
        this.strokeWidth = tArray.getDimensionPixelSize(R.styleable.MaterialEditText_strokeWidth, 0)
        this.normalStrokeColor = tArray.getColor(
            R.styleable.MaterialEditText_normalStrokeColor,
            Color.BLACK
        )
        this.focusStrokeColor = tArray.getColor(
            R.styleable.MaterialEditText_focusStrokeColor,
            Color.BLACK
        )
        this.errorStrokeColor = tArray.getColor(
            R.styleable.MaterialEditText_errorStrokeColor,
            Color.BLACK
        )
        this.errorTextColor = tArray.getColor(
            R.styleable.MaterialEditText_errorTextColor,
            Color.BLACK
        )
        this.errorTextSize = tArray.getDimensionPixelSize(
            R.styleable.MaterialEditText_errorTextSize,
            0
        )
        this.bottomTextLeftOffset =
            tArray.getDimensionPixelSize(R.styleable.MaterialEditText_errorTextLeftOffset, 0)
        this.bottomTextRightOffset =
            tArray.getDimensionPixelSize(R.styleable.MaterialEditText_errorTextRightOffset, 0)
        this.errorTextTopOffset =
            tArray.getDimensionPixelSize(R.styleable.MaterialEditText_errorTextTopOffset, 0)
        this.errorTextBottomOffset =
            tArray.getDimensionPixelSize(R.styleable.MaterialEditText_errorTextBottomOffset, 0)
        tArray.recycle()
        // The paint takes the error size and colour read above, after the typed array has been
        // recycled.
        this.textPaint.textSize = errorTextSize.toFloat()
        this.textPaint.setColor(errorTextColor)
    }


    private fun isRTL(): Boolean {
        return resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    override fun onDraw(canvas: Canvas) {

        // left and right follow scrollX so the outline stays put while the text scrolls sideways;
        // the vertical bounds always run from 0 to height.
        val left = scrollX
        val right = scrollX + width
        val bottom = height

        val strokeColor = if (mViewFlags == Style.FOCUS.nativeInt) {
            focusStrokeColor
        } else if (mViewFlags == Style.ERROR.nativeInt){
            errorStrokeColor
        }else{
            normalStrokeColor
        }

        if (mViewFlags == Style.ERROR.nativeInt && textLayout != null) {
            canvas.save()
            // The message starts just below the content area, in the space correctPaddings
            // reserved, lowered by errorTextTopOffset and shifted by scrollY.
            val top = scrollY + height - paddingBottom + errorTextTopOffset
            // In RTL the layout's right edge meets the view's right edge; otherwise it starts at
            // left plus the left offset.
            canvas.translate(
                (if (isRTL()) right - textLayout!!.width else left + bottomTextLeftOffset).toFloat(),
                top.toFloat()
            )
            textLayout!!.draw(canvas)
            canvas.restore()
        }

        // The outline is drawn before super.onDraw, so the typed text paints over it.
        gd.setStroke(strokeWidth, strokeColor)
        gd.setBounds(left, 0, right, bottom)
        gd.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The error is wrapped again to the new width; width already holds the new value when this
        // runs.
        if (mViewFlags == Style.ERROR.nativeInt) textLayout?.let { setError(it.text) }
        val fontMetrics = this.paint.fontMetrics
        // The radius is twice paddingTop plus the font's full line height; paddingTop 10, bottom 5
        // and top -20 give 45.
        radius = paddingTop + paddingTop + fontMetrics.bottom - fontMetrics.top
        // Rounded corners everywhere except bottom-left
        radiusArr[0] = radius
        radiusArr[1] = radius
        radiusArr[2] = radius
        radiusArr[3] = radius
        radiusArr[4] = radius
        radiusArr[5] = radius
        radiusArr[6] = 0f
        radiusArr[7] = 0f
        this.gd.cornerRadii = radiusArr
    }

    /**
     * A null error drops the layout and returns to NORMAL, which also shrinks the padding again.
     */
    override fun setError(error: CharSequence?) {
        if (error == null) {
            this.textLayout = null
            setFlag(Style.NORMAL, false)
            return
        }
        try {
            // END gravity or an RTL layout is checked first and gives ALIGN_OPPOSITE; START gives
            // ALIGN_NORMAL; anything else is centred.
            val alignment = if (gravity and Gravity.END == Gravity.END || isRTL()) {
                Layout.Alignment.ALIGN_OPPOSITE
            } else if (gravity and Gravity.START == Gravity.START) {
                Layout.Alignment.ALIGN_NORMAL
            } else {
                Layout.Alignment.ALIGN_CENTER
            }
            // The width is taken when the error is set. A view with no width yet gets 0, and
            // onSizeChanged wraps the text again.
            val textWidth =
                (width - bottomTextLeftOffset - bottomTextRightOffset - paddingLeft - paddingRight).coerceAtLeast(0)
            this.textLayout = StaticLayout(
                error,
                textPaint,
                textWidth,
                alignment,
                1.0f,
                0.0f,
                true
            )
            // errorKeep is false here, so the state always switches to ERROR.
            setFlag(Style.ERROR, false)
        } catch (e: Exception) {
            // Nothing to do
        }
    }

    /**
     * When errorKeep is true and mViewFlags equals MaterialLinearLayout.Style.ERROR's nativeInt,
     * the call returns without changing anything.
     */
    public fun setFlag(flag: Style, errorKeep: Boolean) {
        if (mViewFlags == MaterialLinearLayout.Style.ERROR.nativeInt && errorKeep) {
            return
        }
        mViewFlags = flag.nativeInt
        // Padding is recomputed on every state change because only ERROR reserves room for the
        // message.
        correctPaddings()
    }

    /**
     * nativeInt is the code stored in mViewFlags and compared in onDraw, correctPaddings and
     * onSizeChanged.
     */
    public enum class Style(val nativeInt: Int) {
        NORMAL(0),
        FOCUS(1),
        ERROR(2);
    }
}
