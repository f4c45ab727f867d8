/*
 * Data holder of two flags and a nullable rollout_step; equality compares all three.
 */
package com.lorlezo.shared.data

data class ScanNoteBanner(
    val can_show_banner: Boolean,
    val rollout_step: String?,
    val has_cta_history: Boolean
)
