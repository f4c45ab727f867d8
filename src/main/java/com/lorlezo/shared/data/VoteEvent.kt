package com.lorlezo.shared.data

/**
 * Posted by the vote page once a poll is loaded: what the hosting page shares and which buttons it
 * shows. actual is the page the fragment shows, "vote" or "result".
 */
data class VoteEvent(
    val title: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val type: String = "",
    val actual: String = "",
    val can_vote: Boolean = false,
    val is_answered: Boolean = false,
    val is_finished: Boolean = false
)
