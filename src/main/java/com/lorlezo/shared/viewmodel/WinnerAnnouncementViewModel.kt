package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.Event
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.WinnerAnnouncementRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class WinnerAnnouncementViewModel(private val repository: WinnerAnnouncementRepository) : ViewModel() {
    fun getWinnerAnnouncements(page: Int, page_size: Int, locale: String): StateFlow<ResponseResult<List<Event>>> =
        repository.getWinnerAnnouncements(page, page_size, locale).stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
