package com.lorlezo.shared.data

/**
 * Reply to a posted inquiry.
 */
data class InquiryResp(
    val id: String? = null
)
