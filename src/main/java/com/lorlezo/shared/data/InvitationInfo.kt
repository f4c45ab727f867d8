package com.lorlezo.shared.data

/**
 * The user's invitation code and inviter; invitation_code is null until the user may invite.
 */
data class InvitationInfo(
    val invitation_code: String? = null,
    val inviter_username: String? = null,
    val can_bind_inviter: Boolean = false
)
