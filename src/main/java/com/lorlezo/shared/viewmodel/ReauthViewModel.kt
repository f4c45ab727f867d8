package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.ReauthRepository
import com.lorlezo.shared.util.Preference
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import java.util.concurrent.TimeUnit

class ReauthViewModel(private val repository: ReauthRepository) : ViewModel() {

    /**
     * Re-authenticates the signed-in member by the mobile number they enter ("mobile").
     */
    fun sharedReAuth(params: Map<String, String>): StateFlow<ResponseResult<Token>> {
        return repository.sharedReAuth(params)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }
}

/**
 * True when the last re-auth is more than 3 minutes old (or there was none): the screens then ask
 * for it again before a Reauth-Control request.
 */
internal fun isReauthExpired(): Boolean =
    System.currentTimeMillis() - Preference.getLong("last_reauth_timestamp") > TimeUnit.MINUTES.toMillis(3)
