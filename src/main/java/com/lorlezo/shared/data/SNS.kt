package com.lorlezo.shared.data

/**
 * One share / sign-in target of a social network: its icon and its label.
 */
data class SNS(val icon: Int, val name: String)
