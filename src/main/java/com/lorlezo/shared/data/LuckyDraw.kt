package com.lorlezo.shared.data

/**
 * The user's lucky-draw state: how many tickets are left, the prizes, the prize of the draw just made
 * (after a draw) and the user's past draws, newest first.
 */
data class LuckyDraw(
    val number_of_ticket: Int = 0,
    val prizes: List<LuckyDrawPrize> = emptyList(),
    val prize: LuckyDrawPrize? = null,
    val draws: List<LuckyDrawRecord> = emptyList()
)

data class LuckyDrawPrize(
    val id: String = "",
    val name: String = "",
    val image: String? = null,
    val points: Int = 0
)

data class LuckyDrawRecord(
    val name: String = "",
    val points: Int = 0,
    val drawn_at: String = ""
)
