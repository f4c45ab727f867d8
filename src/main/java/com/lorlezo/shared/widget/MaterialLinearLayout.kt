/*
 * A LinearLayout that draws a stroked, rounded border behind its children and, when in error, a
 * wrapped message in its bottom padding. setError stores the text in pendingErrorText. Once the
 * view has width it builds a StaticLayout; otherwise it marks ERROR and waits for onLayout, which
 * builds the layout on each pass while text is pending. setFlag records the state, and
 * correctPaddings sizes the bottom padding to the message: a changed padding triggers another
 * layout, while an unchanged one only redraws. dispatchDraw picks the stroke color from the state
 * before the children draw.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor

class MaterialLinearLayout : LinearLayout {
    private var strokeWidth: Int = 0
    private var normalStrokeColor: Int = 0
    private var focusStrokeColor: Int = 0
    private var errorStrokeColor: Int = 0
    private var errorTextColor: Int = 0
    private var errorTextSize: Int = 0
    /**
     * The last non-empty message. It is kept after use so every layout pass rewraps it for the
     * current width, and only an empty setError clears it.
     */
    private var pendingErrorText: CharSequence? = null

    private var bottomTextLeftOffset: Int = 0
    private var bottomTextRightOffset: Int = 0
    private var errorTextTopOffset: Int = 0
    private var errorTextBottomOffset: Int = 0

    /**
     * Null when no message is set or when no usable width has existed yet.
     */
    private var textLayout: StaticLayout? = null
    private var textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private var gd = GradientDrawable()
    private var radiusArr: FloatArray = FloatArray(8)

    private var mViewFlags = Style.NORMAL.nativeInt

    constructor(context: Context) : super(context)

    /**
     * The bottom padding is 0 outside ERROR. In ERROR it is the measured layout height plus both
     * offsets, e.g. 36 + 4 + 6 = 46. A new value relays out the view, and onLayout then calls back
     * here. On that second pass the padding already matches, so only invalidate runs and the cycle
     * ends.
     */
    private fun correctPaddings() {
        val bottomPadding = when {
            mViewFlags != Style.ERROR.nativeInt -> 0
            else -> (textLayout?.height ?: 0) + errorTextTopOffset + errorTextBottomOffset
        }

        if (paddingBottom != bottomPadding) {
            super.setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        } else {
            // jump directly draw function
            invalidate()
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
    ) {
        init(context, attrs)
    }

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
        ta.recycle()
        textPaint.textSize = errorTextSize.toFloat()
        textPaint.color = errorTextColor

        // canvas size to padding size
        setClipToPadding(false)
    }

    private fun isRTL(): Boolean {
        return resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * The border and message are painted before super.dispatchDraw, so the children draw on top of
     * them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val bottom = height - paddingBottom

        val borderColor = when (mViewFlags) {
            Style.FOCUS.nativeInt -> {
                // focus
                focusStrokeColor
            }
            Style.ERROR.nativeInt -> {
                // error
                errorStrokeColor
            }
            else -> {
                // normal
                normalStrokeColor
            }
        }

        // draw border
        val bottomF = bottom.toFloat()
        // The first six entries, the top-left, top-right and bottom-right x,y radii, get the
        // border height; the bottom-left corner stays square.
        radiusArr.fill(bottomF, 0, 6)
        radiusArr.fill(0f, 6, 8)

        gd.cornerRadii = radiusArr
        // The border covers only the area above the bottom padding, so the message sits outside
        // it.
        gd.setBounds(0, 0, width, bottom)
        gd.setStroke(strokeWidth, borderColor)
        gd.draw(canvas)

        if (mViewFlags == Style.ERROR.nativeInt) {
            // draw text
            textLayout?.let {
                canvas.save()
                // In RTL the layout's right edge ends the right offset inside the right padding;
                // otherwise it starts the left offset inside the left padding. Vertically it
                // starts errorTextTopOffset below the border.
                canvas.translate(
                    if (isRTL()) {
                        (width - paddingRight - bottomTextRightOffset - it.width).toFloat()
                    } else {
                        (paddingLeft + bottomTextLeftOffset).toFloat()
                    },
                    (bottom + errorTextTopOffset).toFloat()
                )
                it.draw(canvas)
                canvas.restore()
            }
        }

        super.dispatchDraw(canvas)
    }

    fun isInError(): Boolean {
        return mViewFlags == Style.ERROR.nativeInt
    }

    fun onFocus() {
        this.setFlag(Style.FOCUS)
    }

    private fun createStaticLayout(text: CharSequence) {
        // The width left after paddings and offsets, e.g. 400 − 20 − 20 − 10 − 10 = 340.
        val textWidth = (width - paddingLeft - paddingRight - bottomTextLeftOffset - bottomTextRightOffset).coerceAtLeast(0)

        // no usable width yet
        if (textWidth <= 0) return

        textLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0F, 1F)
            .setIncludePad(false)
            .build()
    }

    /**
     * Builds the deferred message once the width is known, then resizes the padding to fit it.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        pendingErrorText?.let {
            createStaticLayout(it)
            correctPaddings()
        }
    }

    fun onNormal() {
        this.setFlag(Style.NORMAL)
    }

    /**
     * To set error message.
     *
     * @param error text messsage for error
     * @param errorKeep if already in error, the current state flag is kept
     */
    fun setError(error: CharSequence?, errorKeep: Boolean = false) {
        // A null or empty message clears the text but still enters ERROR, so the border takes the
        // error color with only the offsets reserved below. The text is cleared even when
        // errorKeep then leaves the state as it is.
        if (error.isNullOrEmpty()) {
            textLayout = null
            pendingErrorText = null
            this.setFlag(Style.ERROR, errorKeep)
        } else {
            pendingErrorText = error
            // width가 있을 때만 StaticLayout을 생성함
            if (width > 0) {
                createStaticLayout(error)
                this.setFlag(Style.ERROR, errorKeep)
            } else {
                // width가 없으면 레이아웃 단계로 넘어가서 처리
                // mViewFlags를 에러로 설정하고 패딩을 위해 requestLayout만 호출
                mViewFlags = Style.ERROR.nativeInt
                // The state is set directly here, so errorKeep does not apply; the padding is
                // corrected in onLayout after the relayout.
                requestLayout()
            }
        }
    }

    /**
     * When errorKeep is true and the view is already in ERROR, both the state and the padding stay
     * untouched.
     */
    fun setFlag(flag: Style, errorKeep: Boolean = false) {
        if (mViewFlags == Style.ERROR.nativeInt && errorKeep) {
            // error일때는 onfocus이벤트등에서 플래그 변경 안해줌
            return
        }
        mViewFlags = flag.nativeInt
        correctPaddings()
    }

    enum class Style(val nativeInt: Int) {
        NORMAL(0),
        FOCUS(1),
        ERROR(2);
    }
}
