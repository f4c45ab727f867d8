package com.lorlezo.shared.data

/**
 * The user's lucky-draw state: how many tickets are left.
 */
data class LuckyDraw(
    val number_of_ticket: Int = 0
)
