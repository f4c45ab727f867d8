package com.lorlezo.shared.data

/**
 * A reward in the point exchange list and on its detail / confirm screens.
 */
data class ExchangeItem(
    val id: String = "",
    val image: String? = null,
    val name: String = "",
    val detail: String? = null,
    val unit_price: Int = 0,
    val estimate_delivery_days: Int = 0,
    val stock: Int? = null,
    val delivered_place: String = "",
    val client_name: String? = null,
    val min_order_quantity: Int = 1,
    val max_order_quantity: Int = 1,
    val important_notes: List<String> = emptyList(),
    val other_notes: List<String>? = null
)
