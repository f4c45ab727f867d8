package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import com.lorlezo.shared.data.Answer
import com.lorlezo.shared.data.FileName
import com.lorlezo.shared.data.QuickpollCategory
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.SuggestQuickpollRepository
import kotlinx.coroutines.flow.StateFlow

class SuggestQuickpollViewModel(private val repository: SuggestQuickpollRepository) : ViewModel() {

    fun getQuickpollCategories(locale: String): StateFlow<ResponseResult<List<QuickpollCategory>>> =
        request(repository.getQuickpollCategories(locale))

    /** file is the image as a data URI; source names the screen it comes from. */
    fun uploadFile(source: String, file: String): StateFlow<ResponseResult<FileName>> =
        request(repository.uploadFile(mutableMapOf("source" to source, "file" to file)))

    /** An empty fileName sends the poll without an image; a star poll has no answers. */
    fun createQuickpoll(
        title: String, categoryId: String, type: String, gender: String, ageMin: Int, ageMax: Int,
        description: String, fileName: String, answers: List<Answer>
    ): StateFlow<ResponseResult<String>> {
        val params = mutableMapOf<String, Any>(
            "title" to title, "category_id" to categoryId, "type" to type, "gender" to gender,
            "age_min" to ageMin, "age_max" to ageMax, "description" to description,
            "choices" to answers.map { mapOf("name" to it.name, "description" to it.description) }
        )
        if (fileName.isNotEmpty()) params["image"] = fileName
        return request(repository.createQuickpoll(params))
    }
}
