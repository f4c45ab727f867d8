/*
 * Carries one flag stating whether the offerwall banner may be shown.
 */
package com.lorlezo.shared.data

data class ProdegeOfferwallBanner(
    val can_show_banner: Boolean,
)
