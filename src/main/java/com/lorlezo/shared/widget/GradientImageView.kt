package com.lorlezo.shared.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Header image of the event and announcement pages; the screens lay a gradient over it as its
 * foreground, so the toolbar stays readable on any picture.
 */
class GradientImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
