package com.lorlezo.shared.data

/**
 * Posted through ChannelScope after a check-in; getTicket tells whether it gave a lucky-draw ticket.
 */
data class CheckInEvent(val getTicket: Boolean)
