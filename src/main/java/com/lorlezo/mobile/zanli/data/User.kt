/*
 * Profile record whose nullable fields may be absent, and the two updated_*_at strings are var, so
 * callers can reassign them.
 */
package com.lorlezo.mobile.zanli.data

data class User(
    val age: Int,
    val alipay_account: String?,
    val avatar: String?,
    val city: Int?,
    val email: String?,
    val mobile: String,
    val points: Int,
    val province: Int?,
    val real_name: String?,
    var updated_mobile_at: String,
    var updated_name_at: String,
    val user_name: String
)
