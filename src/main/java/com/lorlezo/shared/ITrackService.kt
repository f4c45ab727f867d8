package com.lorlezo.shared

import android.content.Context

/**
 * An analytics service registered with Config.register; each trackEvent reaches every one.
 */
interface ITrackService {
    fun trackEvent(context: Context, eventName: String, map: Map<out String?, Any?>? = null)
}

/**
 * Sends the event name alone, with no parameters.
 */
fun ITrackService.sendTrackEvent(context: Context, eventName: String) {
    trackEvent(context, eventName)
}
