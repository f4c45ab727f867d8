package com.lorlezo.shared.data

/**
 * Posted through ChannelScope when the last lucky-draw ticket has been drawn.
 */
class LuckDrawEvent
