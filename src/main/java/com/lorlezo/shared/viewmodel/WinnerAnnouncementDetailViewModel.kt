package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.WinnerAnnouncement
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.WinnerAnnouncementDetailRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class WinnerAnnouncementDetailViewModel(private val repository: WinnerAnnouncementDetailRepository) : ViewModel() {
    fun getWinnerAnnouncementDetail(id: String, locale: String): StateFlow<ResponseResult<WinnerAnnouncement>> =
        repository.getWinnerAnnouncementDetail(id, locale).stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
}
