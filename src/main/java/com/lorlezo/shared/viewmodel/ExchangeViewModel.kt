/*
 * Pages through exchangeable items for a sort order and locale, each page a separate eagerly
 * started StateFlow seeded with Loading.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.ExchangeItem
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.ExchangeRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ExchangeViewModel(private val repository: ExchangeRepository) : ViewModel() {

    /** A page of the items members can exchange their points for. */
    fun getExchangeItems(page: Int, pageSize: Int, sort: String, locale: String): StateFlow<ResponseResult<List<ExchangeItem>>> {
        // A new request per call; the caller keeps page numbering, and earlier pages' flows remain
        // alive in viewModelScope until it is cleared.
        return repository.getExchangeItems(page, pageSize, sort, locale)
            .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }
}
