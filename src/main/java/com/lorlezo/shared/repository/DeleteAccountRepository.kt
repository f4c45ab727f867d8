/*
 * Loads the withdraw reasons and deletes the account, each as one MainService call wrapped in
 * apiCall.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.WithdrawReason
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCall
import kotlinx.coroutines.flow.Flow

class DeleteAccountRepository(private val service: MainService) {

    fun getWithdrawReasons(): Flow<ResponseResult<List<WithdrawReason>>> = apiCall { service.getWithdrawReasons() }

    /**
     * params goes to the service unchanged, and the result data is a String.
     */
    fun deleteAccount(params: Map<String, Any>): Flow<ResponseResult<String>> = apiCall { service.deleteAccount(params) }
}
