package com.lorlezo.shared.data

/**
 * Posted through ChannelScope to switch the events tab to a pager page (0 entertainment ... 4 my friends).
 */
data class GoEntertainmentEvent(val index: Int)
