package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import com.lorlezo.shared.data.Quickpoll
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.QuickpollListRepository
import kotlinx.coroutines.flow.StateFlow

class QuickpollListViewModel(private val repository: QuickpollListRepository) : ViewModel() {

    fun getQuickpollList(param: Map<String, Any>): StateFlow<ResponseResult<List<Quickpoll>>> =
        request(repository.getQuickpollList(param))

    /** Today's quickpoll; no data on a day without one. */
    fun getTodaysQuickpoll(locale: String): StateFlow<ResponseResult<Quickpoll>> =
        request(repository.getTodaysQuickpoll(locale))
}
