// Stand-in for AriesHoo UIWidget's RadiusTextView (com.aries.ui.view.radius), not served from Maven Central:
// only the members this app calls (the layout constructors and delegate.setStrokeColor / setBackgroundColor).
package com.aries.ui.view.radius

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class RadiusTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Draws the rounded background: fill and stroke colours set through it. */
    val delegate = RadiusTextDelegate(this)
}
