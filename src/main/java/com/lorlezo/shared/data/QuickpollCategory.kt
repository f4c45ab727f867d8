/*
 * Holds one quickpoll category as an id with its name.
 */
package com.lorlezo.shared.data

data class QuickpollCategory(
    val id: String = "",
    val name: String = ""
)
