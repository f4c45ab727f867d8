/*
 * Gets the quick poll categories for a locale and hands them to the caller as the StateFlow that
 * request builds from the repository's flow.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import com.lorlezo.shared.data.QuickpollCategory
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.QuickFilterRepository
import kotlinx.coroutines.flow.StateFlow

class QuickFilterViewModel(private val repository: QuickFilterRepository) : ViewModel() {

    /**
     * Unlike its sibling classes, this class gets its StateFlow from request rather than from a
     * stateIn call of its own.
     */
    fun getQuickpollCategories(locale: String): StateFlow<ResponseResult<List<QuickpollCategory>>> =
        request(repository.getQuickpollCategories(locale))
}
