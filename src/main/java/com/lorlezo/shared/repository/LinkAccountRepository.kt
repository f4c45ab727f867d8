package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class LinkAccountRepository(private val service: MainService) {

    /** The brands (WECHAT, WEIBO, QQ) the member's account is linked to. */
    fun getLinkedAccount(): Flow<ResponseResult<List<String>>> = apiCall { service.getLinkedAccount() }
}
