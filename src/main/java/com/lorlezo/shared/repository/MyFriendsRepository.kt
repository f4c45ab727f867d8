/*
 * Reads the member's invitation info and records an inviter, both through apiCall over
 * MainService.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.InvitationInfo
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class MyFriendsRepository(private val service: MainService) {
    /**
     * postMyInviter answers with the same InvitationInfo type as this read.
     */
    fun getMyInvitationInfo(): Flow<ResponseResult<InvitationInfo>> = apiCall { service.getMyInvitationInfo() }

    /** The inviter's code goes under "invitation_code". */
    fun postMyInviter(code: String): Flow<ResponseResult<InvitationInfo>> =
        apiCall { service.postMyInviter(mutableMapOf("invitation_code" to code)) }
}
