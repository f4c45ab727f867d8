package com.lorlezo.shared.data

/**
 * A policy document as the app ships it (e.g. the assets' PartnerPolicy.json): its sections in
 * reading order.
 */
data class Draft(
    val sections: List<Section> = emptyList()
)
