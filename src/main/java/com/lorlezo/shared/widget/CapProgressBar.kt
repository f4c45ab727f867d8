/*
 * Draws a horizontal progress bar. onSizeChanged sets an 8dp track height, a corner radius of half
 * that height, a 4dp dot radius and the vertical center from the view height. onDraw uses those
 * values to paint a full-width gray rounded track. On top it paints either a colored rounded bar
 * whose width is the progress share of the view width, or, at zero progress, a colored dot at the
 * left edge. Changing progress or progressColor invalidates the view so it redraws.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆角进度条：底层按画布宽度铺满为灰色、上层按进度比例铺满为主题色，两端半圆收口。
 * 等价于：底层通长实心灰圆角条 + 顶层按宽度比例绘制的主色圆角条。绑定值 [progress]（0–100），默认主色 FF7A00、灰 EBEBEB。
 */
class CapProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private fun dp2px(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#EBEBEB")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val trackRectF = RectF()

    private var trackHeightPx = 0f
    private var cornerPx = 0f
    private var ballRadiusPx = 0f
    private var centerYPx = 0f

    // 0~100，超出范围的值自动截断到区间内
    var progress: Int = 0
        set(value) {
            // Out-of-range input is clamped, so 150 draws a full bar and -5 draws the
            // zero-progress dot.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    var progressColor: Int = Color.parseColor("#FF7A00")
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()

        // 绘制底层灰色全长实心圆角条
        val top = centerYPx - trackHeightPx / 2f
        val bottom = centerYPx + trackHeightPx / 2f
        trackRectF.set(0f, top, w, bottom)
        canvas.drawRoundRect(trackRectF, cornerPx, cornerPx, bgPaint)

        // 绘制主色进度条
        if (progress > 0) {
            progressPaint.color = progressColor
            // For example, a width of 300px with progress 40 ends the bar at 120px.
            val progressEndX = w * progress / 100f
            val pRectF = RectF(0f, top, progressEndX, bottom)
            canvas.drawRoundRect(pRectF, cornerPx, cornerPx, progressPaint)
        }

        // 无进度场景补一颗正圆
        if (progress <= 0) {
            progressPaint.color = progressColor
            canvas.drawCircle(ballRadiusPx, centerYPx, ballRadiusPx, progressPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sizes are fixed in dp and only the center depends on h, so the track stays vertically
        // centered at any view height.
        trackHeightPx = dp2px(8f)
        cornerPx = trackHeightPx / 2f
        ballRadiusPx = dp2px(4f)
        centerYPx = h / 2f
    }
}
