/*
 * Data holder pairing a QuickpollChoice list with a start_rating_average that may be null.
 */
package com.lorlezo.shared.data

data class QuickpollResult (
    val choices: List<QuickpollChoice>,
    val start_rating_average : Double?
)
