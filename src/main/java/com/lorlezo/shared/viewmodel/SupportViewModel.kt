package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.data.FAQ
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.SupportRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class SupportViewModel(
    private val repository: SupportRepository
) : ViewModel() {

    /**
     * An empty category searches every category by keyword; an empty keyword lists a category.
     */
    fun getFAQs(
        page: Int,
        page_size: Int,
        category: String,
        keyword: String,
        locale: String
    ): StateFlow<ResponseResult<List<FAQ>>> {
        val params = LinkedHashMap<String, Any>().apply {
            put("page", page)
            put("page_size", page_size)
            put("category", category)
            put("keyword", keyword)
            put("locale", locale)
        }
        return repository.getFAQs(params).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ResponseResult.Loading
        )
    }
}
