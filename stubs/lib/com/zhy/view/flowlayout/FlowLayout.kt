// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), not served from Maven Central: only the members
// this app calls. A layout that places its children in rows, starting a new row when one is full.
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Rows are filled left to right and always start at the left padding, unlike hongyang's
 * FlowLayout, whose tag_gravity attribute can also centre or right-align each row.
 */
open class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (i in 0 until childCount) {
            if (getChildAt(i).visibility != GONE) measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
        val (widest, height) = walk(MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight, false)
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(widthMeasureSpec)
        else widest + paddingLeft + paddingRight
        setMeasuredDimension(width, resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        walk(width - paddingLeft - paddingRight, true)
    }

    /** Goes through the measured children row by row, placing them if asked; gives the widest row and the height. */
    private fun walk(maxWidth: Int, place: Boolean): Pair<Int, Int> {
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight
                x = 0
                rowHeight = 0
            }
            if (place) {
                val left = paddingLeft + x + lp.leftMargin
                val top = paddingTop + y + lp.topMargin
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            }
            x += w
            widest = maxOf(widest, x)
            rowHeight = maxOf(rowHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        return widest to y + rowHeight
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
