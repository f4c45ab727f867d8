package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import com.lorlezo.shared.data.Quickpoll
import com.lorlezo.shared.data.QuickpollChoice
import com.lorlezo.shared.data.QuickpollResult
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.VoteRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class VoteViewModel(private val repository: VoteRepository) : ViewModel() {

    fun getQuickpollDetail(id: String, locale: String): StateFlow<ResponseResult<Quickpoll>> =
        request(repository.getQuickpollDetail(id, locale))

    fun getQuickpollChoices(id: String, locale: String): StateFlow<ResponseResult<List<QuickpollChoice>>> =
        request(repository.getQuickpollChoices(id, locale))

    /** The picked choices go as "choice_ids"; a star poll's rating is the choice of that many stars. */
    fun postQuickpollChoice(id: String, choiceIds: List<String>): StateFlow<ResponseResult<String>> =
        request(repository.postQuickpollChoice(id, mapOf("choice_ids" to choiceIds)))

    /** The result with the most voted choices marked isMax (none while nobody has voted). */
    fun getQuickpollResult(id: String, locale: String): StateFlow<ResponseResult<QuickpollResult>> =
        request(repository.getQuickpollResult(id, locale).map { result ->
            if (result is ResponseResult.Success) {
                val max = result.data?.choices?.maxOfOrNull { it.count } ?: 0
                result.data?.choices?.forEach { it.isMax = max > 0 && it.count == max }
            }
            result
        })
}
