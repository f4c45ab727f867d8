// Stand-in for AriesHoo UIWidget's radius view delegate (com.aries.ui.view.radius), not served from
// Maven Central: only the members this app calls. It keeps the view's background as a rounded
// shape and changes its stroke and fill colours.
package com.aries.ui.view.radius

import android.graphics.drawable.GradientDrawable
import android.view.View

open class RadiusViewDelegate(private val view: View) {

    private val shape = GradientDrawable().apply {
        cornerRadius = view.resources.displayMetrics.density * 4
    }
    private val strokeWidth = Math.max(1, view.resources.displayMetrics.density.toInt())

    /** Sets the border colour. */
    fun setStrokeColor(color: Int): RadiusViewDelegate {
        shape.setStroke(strokeWidth, color)
        apply()
        return this
    }

    /** Sets the fill colour. */
    fun setBackgroundColor(color: Int): RadiusViewDelegate {
        shape.setColor(color)
        apply()
        return this
    }

    /** Border colour at rest (the pressed one is kept; pressed states are not drawn here). */
    var strokeNormalColor: Int = 0
        set(value) { field = value; setStrokeColor(value) }
    var strokePressedColor: Int = 0

    /** Text colour at rest, for a TextView. */
    var strokeTextNormalColor: Int = 0
        set(value) { field = value; (view as? android.widget.TextView)?.setTextColor(value) }
    var strokeTextPressedColor: Int = 0

    /** Fill colour at rest. */
    var solidColor: Int = 0
        set(value) { field = value; setBackgroundColor(value) }
    var solidPressedColor: Int = 0
    /** The border colour as a property (its setter is the one above under another JVM name). */
    var strokeColor: Int = 0
        @JvmName("strokeColorProperty") set(value) {
            field = value
            setStrokeColor(value)
        }

    /** The fill colour as a property. */
    var backgroundColor: Int = 0
        @JvmName("backgroundColorProperty") set(value) {
            field = value
            setBackgroundColor(value)
        }

    private fun apply() {
        view.background = shape
    }
}
