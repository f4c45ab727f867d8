package com.lorlezo.shared.data

/**
 * A choice of a quickpoll with its result; isMax marks the most voted choice.
 */
data class QuickpollChoice(
    val id: String = "",
    val name: String = "",
    val description: String? = null,
    val count: Int = 0,
    val percentage: Double = 0.0,
    val is_my_choice: Boolean = false,
    var isMax: Boolean = false
)
