/*
 * Shows itself while the zero point policy is enabled and is GONE otherwise, observing
 * ZeroPointStateNotifier only while attached. Registering delivers the current state at once, so
 * visibility is correct as soon as the view attaches.
 */
package com.lorlezo.shared.zeropoint

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * View that is visible only while the zero point policy is enabled.
 */
class ZeroPointStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr), ZeroPointStateNotifier.Observer {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ZeroPointStateNotifier.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Keeps the notifier from holding a detached view.
        ZeroPointStateNotifier.unregister(this)
    }

    override fun onZeroPointStateChanged(data: ZeroPointData) {
        visibility = if (data.isPolicyEnabled()) View.VISIBLE else View.GONE
    }
}
