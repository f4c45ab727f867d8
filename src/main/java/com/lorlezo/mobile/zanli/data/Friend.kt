/*
 * Immutable record for one friend, as getMyFriends returns them page by page.
 */
package com.lorlezo.mobile.zanli.data

data class Friend(
    val username: String,
    val avatar: String,
    val signup_date: String,
    val is_qualified_invitation: Boolean,
    val q131_is_answered: Boolean,
    val wechat_is_bind: Boolean
)
