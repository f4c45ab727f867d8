package com.lorlezo.shared.widget

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.SegmentTabLayout

/**
 * The bordered segment tabs of the history pages (1 month / 6 months / 1 year): FlycoTabLayout's
 * SegmentTabLayout, styled by its tl_ attributes in the layout.
 */
class SegmentBorderTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SegmentTabLayout(context, attrs, defStyleAttr)
