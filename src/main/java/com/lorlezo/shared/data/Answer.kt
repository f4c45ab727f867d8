package com.lorlezo.shared.data

/**
 * One answer of a suggested quickpoll as the member types it; description is the quiz explanation.
 */
data class Answer(
    var name: String = "",
    var description: String = ""
)
