package com.lorlezo.shared.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lorlezo.shared.R

/**
 * TextView with a round bullet before its first line (attrs dotColor, dotRadius); the text is
 * indented to make room for the dot. Without text there is no bullet.
 */
class DotTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotRadius: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DotTextView)
        dotPaint.color = a.getColor(R.styleable.DotTextView_dotColor, currentTextColor)
        dotRadius = a.getDimension(R.styleable.DotTextView_dotRadius, 2 * resources.displayMetrics.density)
        a.recycle()
        setPadding(paddingLeft + (dotRadius * 4).toInt(), paddingTop, paddingRight, paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (lineCount == 0 || text.isEmpty()) return
        val centerY = paddingTop + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f
        canvas.drawCircle(paddingLeft - dotRadius * 2.5f, centerY, dotRadius, dotPaint)
    }
}
