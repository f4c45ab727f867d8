/*
 * Draws a thin two-colour line with the percentage text placed between the reached and unreached
 * parts. The setters keep max positive and progress within 0..max, and each calls invalidate. init
 * reads the XML attributes once, onMeasure takes its height from the text, and onDraw divides the
 * width left after the text by progress over max.
 */
package com.lorlezo.mobile.zanli.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lorlezo.mobile.zanli.R

/**
 * A horizontal progress bar with the percentage written at the end of the reached part, as the
 * update page shows the APK download. Attributes: progress_current, progress_max, the reached and
 * unreached colours, the text colour, size, offset and visibility.
 */
class NumberProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val reachedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unreachedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textOffset: Float
    private val textVisible: Boolean

    var max: Int = 100
        set(value) {
            // A zero or negative max is ignored and the previous value is kept, so onDraw never
            // divides by zero.
            if (value > 0) field = value
            invalidate()
        }

    /** Clamped to 0..max. */
    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, max)
            invalidate()
        }

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, defStyleAttr, 0)
        // max is read before progress, because the progress setter clamps to the current max; in
        // the other order, a progress above 100 would be cut to the default max.
        max = a.getInt(R.styleable.NumberProgressBar_progress_max, 100)
        progress = a.getInt(R.styleable.NumberProgressBar_progress_current, 0)
        reachedPaint.color = a.getColor(R.styleable.NumberProgressBar_progress_reached_color, Color.rgb(255, 122, 47))
        unreachedPaint.color = a.getColor(R.styleable.NumberProgressBar_progress_unreached_color, Color.rgb(224, 224, 224))
        textPaint.color = a.getColor(R.styleable.NumberProgressBar_progress_text_color, reachedPaint.color)
        textPaint.textSize = a.getDimension(R.styleable.NumberProgressBar_progress_text_size, 10 * density)
        textOffset = a.getDimension(R.styleable.NumberProgressBar_progress_text_offset, 3 * density)
        // An attribute value of 0 shows the text, and any other value hides it.
        textVisible = a.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0) == 0
        a.recycle()
        reachedPaint.strokeWidth = 2 * density
        unreachedPaint.strokeWidth = density
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is one line of text plus the vertical padding; resolveSize lets an exact or
        // at-most height spec override it.
        val height = (textPaint.descent() - textPaint.ascent() + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val y = height / 2f
        val text = "$progress%"
        // Example: 300 px wide with no padding, progress 50 of 100, "50%" measuring 24 and an
        // offset of 3 give a textWidth of 30 and reachedEnd = (300 − 30) × 50 / 100 = 135.
        val textWidth = if (textVisible) textPaint.measureText(text) + 2 * textOffset else 0f
        val reachedEnd = left + (right - left - textWidth) * progress / max
        // At zero progress no reached line is drawn, and the text starts at the left edge.
        if (progress > 0) canvas.drawLine(left, y, reachedEnd, y, reachedPaint)
        if (textVisible) {
            // Subtracting the average of descent and ascent centres the text on the line's y.
            canvas.drawText(text, reachedEnd + textOffset, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }
        canvas.drawLine(reachedEnd + textWidth, y, right, y, unreachedPaint)
    }
}
