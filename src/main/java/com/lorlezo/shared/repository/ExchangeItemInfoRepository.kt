/*
 * Loads the user info and one exchange item for a locale, and sends sensitive-info updates through
 * the injected UserSensitiveInfoRepository rather than through MainService directly.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.ExchangeItem
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class ExchangeItemInfoRepository(
    private val service: MainService,
    private val userSensitiveInfoRepository: UserSensitiveInfoRepository
) {

    /**
     * The data is typed Any, so a caller must cast it to what it reads.
     */
    fun getUserInfo(): Flow<ResponseResult<Any>> = apiCall { service.getUserInfo() }

    /**
     * id and locale go to the service unchanged.
     */
    fun getSpecificExchangeMethod(id: String, locale: String): Flow<ResponseResult<ExchangeItem>> =
        apiCall { service.getSpecificExchangeMethod(id, locale) }

    /** Real name, ID number, Alipay account or mobile: sent under the re-auth token. */
    fun updateUserSensitiveInfo(params: Map<String, Any>): Flow<ResponseResult<Any>> =
        apiCall { userSensitiveInfoRepository.updateUserSensitiveInfo(params) }
}
