package com.lorlezo.shared.data

/**
 * A point exchange order.
 */
data class Order(
    val id: String = "",
    val status: String = "",
    val item_name: String = "",
    val quantity: Int = 0,
    val unit_price: Int = 0,
    val delivered_place: String = "",
    val delivery_address: String = "",
    val client_name: String? = null,
    val estimate_delivery_date: String = "",
    val process_end_at: String? = null,
    val created_at: String = ""
)
