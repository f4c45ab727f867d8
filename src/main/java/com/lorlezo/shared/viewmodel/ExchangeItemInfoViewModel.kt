/*
 * Combines two UI-fed flags into the exchange button state and wraps the item, user-info and
 * sensitive-info requests in StateFlows. The screen pushes flags through checkQuantity and
 * verifyRegisterState, and buttonState recomputes on every change.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.ExchangeItem
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.ExchangeItemInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * An exchange item's detail: the item, the member's payout account and the exchange button, which
 * is enabled once the quantity is in range and the payout account is registered.
 */
class ExchangeItemInfoViewModel(private val repository: ExchangeItemInfoRepository) : ViewModel() {

    /**
     * Starts true: the quantity counts as valid until checkQuantity says otherwise.
     */
    private val quantityValid = MutableStateFlow(true)
    /**
     * Starts false until verifyRegisterState reports the account.
     */
    private val registered = MutableStateFlow(false)

    /**
     * Cold: each collector runs its own combine, getting the current pair at once and a new state
     * whenever either flag changes value.
     */
    val buttonState: Flow<Boolean> = combine(quantityValid, registered) { quantity, account ->
        exchangeItemInfoButtonState(quantity, account)
    }

    fun isNeedReauth(): Boolean = isReauthExpired()

    /**
     * Setting the same value again emits nothing, since StateFlow ignores equal values.
     */
    fun checkQuantity(valid: Boolean) {
        quantityValid.value = valid
    }

    fun verifyRegisterState(registered: Boolean) {
        this.registered.value = registered
    }

    fun getUserInfo(): StateFlow<ResponseResult<Any>> =
        repository.getUserInfo().stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    fun getSpecificExchangeMethod(id: String, locale: String): StateFlow<ResponseResult<ExchangeItem>> =
        repository.getSpecificExchangeMethod(id, locale).stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    fun updateUserSensitiveInfo(params: Map<String, Any>): StateFlow<ResponseResult<Any>> =
        repository.updateUserSensitiveInfo(params).stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
