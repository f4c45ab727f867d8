/*
 * Exposes one page of the friends list as a StateFlow, starting at ResponseResult.Loading and
 * collected eagerly in viewModelScope.
 */
package com.lorlezo.mobile.zanli.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorlezo.mobile.zanli.data.Friend
import com.lorlezo.mobile.zanli.repository.ZLMyFriendsRepository
import com.lorlezo.shared.http.ResponseResult

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ZLMyFriendsViewModel(private val repository: ZLMyFriendsRepository) : ViewModel() {
    fun getMyFriends(page: Int, page_size: Int): StateFlow<ResponseResult<List<Friend>>> {
        // page and page_size reach the repository unchanged, so each page needs its own call,
        // which creates a separate StateFlow and collection.
        return repository.getMyFriends(page, page_size).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ResponseResult.Loading
        )
    }
}
