/*
 * Backs the exchange confirmation: whether re-authentication is due, the exchange order request,
 * and the re-auth request returning a Token, each request as an eagerly started StateFlow seeded
 * with Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.Order
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.ExchangeConfirmRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ExchangeConfirmViewModel(private val repository: ExchangeConfirmRepository) : ViewModel() {

    /**
     * Same isReauthExpired check as the item info view model uses.
     */
    fun isNeedReauth(): Boolean = isReauthExpired()

    /** Exchanges quantity of the item: its points are spent and the order joins the exchange history. */
    fun exchangeOrder(id: String, quantity: Int): StateFlow<ResponseResult<Order>> =
        repository.exchangeOrder(mapOf("item_id" to id, "quantity" to quantity))
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    /**
     * params are passed through unchanged; the returned Token is the re-auth result.
     */
    fun sharedReAuth(params: Map<String, String>): StateFlow<ResponseResult<Token>> =
        repository.sharedReAuth(params).stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
