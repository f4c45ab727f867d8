// Stand-in for AriesHoo UIWidget's RadiusTextDelegate (com.aries.ui.view.radius), not served from Maven Central:
// only the members this app calls. It paints the view's background as a rounded shape.
package com.aries.ui.view.radius

import android.graphics.drawable.GradientDrawable
import android.view.View

class RadiusTextDelegate(private val view: View) {
    private val shape = GradientDrawable().apply {
        cornerRadius = 100 * view.resources.displayMetrics.density
    }
    private var strokeWidth = view.resources.displayMetrics.density.toInt().coerceAtLeast(1)

    fun setStrokeColor(color: Int): RadiusTextDelegate {
        shape.setStroke(strokeWidth, color)
        view.background = shape
        return this
    }

    fun setBackgroundColor(color: Int): RadiusTextDelegate {
        shape.setColor(color)
        view.background = shape
        return this
    }
}
