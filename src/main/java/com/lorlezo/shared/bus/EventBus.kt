package com.lorlezo.shared.bus

/**
 * One item on the shared _channel: the event itself and an optional tag that receiveEvent can
 * filter on.
 */
data class EventBus<T>(val event: T, val tag: String? = null)
