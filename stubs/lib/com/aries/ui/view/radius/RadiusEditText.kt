// Stand-in for AriesHoo UIWidget's RadiusEditText (com.aries.ui.view.radius), not served from Maven Central:
// only the members this app calls (the constructors used by code and by layout inflation, the delegate).
package com.aries.ui.view.radius

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

open class RadiusEditText : EditText {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /** Changes the rounded background's stroke and fill colours. */
    val delegate: RadiusViewDelegate by lazy { RadiusViewDelegate(this) }
}
