/*
 * Draws a centred row of circles, one per page of a ViewPager2, with the selected one in the theme
 * colour and the others grey. setupWithViewPager stores the count and registers a page callback
 * that updates current and redraws. onMeasure and onDraw both size the row from count, radius and
 * gap, and draw nothing while count is 0.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor

/**
 * A row of dots, one per page of a ViewPager2, the current page's dot in the theme colour.
 */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = resources.displayMetrics.density * 3
    private val gap = resources.displayMetrics.density * 8
    private var count = 0
    private var current = 0

    /**
     * Follows [viewPager]'s page with [count] dots. A looping pager (such as a Banner's, which
     * holds one extra page at each end) is mapped back to the real page.
     */
    fun setupWithViewPager(viewPager: ViewPager2, count: Int) {
        this.count = count
        current = 0
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the modulo below from dividing by a zero count.
                if (this@IndicatorView.count <= 0) return
                val items = viewPager.adapter?.itemCount ?: 0
                // An adapter with more items than dots is taken as looping, with one padding page
                // in front. With 3 dots, position 1 maps to 0 and position 3 to 2. Position 0, the
                // leading copy of the last page, maps to (0 − 1 + 3) % 3 = 2.
                current = if (items > this@IndicatorView.count) {
                    (position - 1 + this@IndicatorView.count) % this@IndicatorView.count
                } else {
                    position % this@IndicatorView.count
                }
                invalidate()
            }
        })
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Dots plus the gaps between them: 3 dots at density 2 give 3·12 + 2·16 = 68px, before
        // padding.
        val width = if (count > 0) (count * radius * 2 + (count - 1) * gap).toInt() else 0
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((radius * 2).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0) return
        val total = count * radius * 2 + (count - 1) * gap
        // The x of the first dot's centre, placed so the row sits centred across the view's full
        // width.
        var cx = (width - total) / 2 + radius
        val cy = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) context.getSafeColor(R.color.colorTheme) else context.getSafeColor(R.color.colorDisableGrey)
            canvas.drawCircle(cx, cy, radius, paint)
            cx += radius * 2 + gap
        }
    }
}
