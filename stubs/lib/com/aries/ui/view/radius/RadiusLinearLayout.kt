// Stand-in for AriesHoo UIWidget's RadiusLinearLayout (com.aries.ui.view.radius), not served from Maven Central:
// only the members this app calls (the constructors used by code and by layout inflation).
package com.aries.ui.view.radius

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class RadiusLinearLayout : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
}
