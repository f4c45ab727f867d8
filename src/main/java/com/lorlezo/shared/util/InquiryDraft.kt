/*
 * Holds inquiry form state for saving. A categoryPos of -1 means no category is chosen.
 */
package com.lorlezo.shared.util

data class InquiryDraft(
    val categoryPos: Int = -1,
    val title: String = "",
    val description: String = "",
    val isManualNumberMode: Boolean = false,
    val autoNumber: String? = null,
    val manualNumber: String = ""
)
