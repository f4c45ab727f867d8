/*
 * Holds one withdraw reason: an id and the reason's text.
 */
package com.lorlezo.shared.data

data class WithdrawReason(
    val id: String = "",
    val reason: String = ""
)
