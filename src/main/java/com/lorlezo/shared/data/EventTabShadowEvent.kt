package com.lorlezo.shared.data

/**
 * Sent by the events tab's pages when their content scrolls away from the top (show) or back.
 */
data class EventTabShadowEvent(val show: Boolean)
