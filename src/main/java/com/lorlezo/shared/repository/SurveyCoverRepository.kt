/*
 * Wraps the service's start-answer call in a cold flow. Each collection emits Loading first, then
 * either Success carrying the response's meta and data or Error built by ApiException.build from
 * whatever was thrown.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.StartAnswer
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCallErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SurveyCoverRepository(private val service: MainService) {

    fun startAnswer(
        survey_number: String,
        params: Map<String, Any>,
    ): Flow<ResponseResult<StartAnswer>> = flow {
        emit(ResponseResult.Loading)
        try {
            // The non-null assertion makes a null response throw, so it ends up as an Error
            // emission instead of a Success.
            val response = service.startAnswer(survey_number, params)!!

            emit(ResponseResult.Success(
                meta = response.meta,
                data = response.data
            ))
        } catch (e: Throwable) {
            emit(ResponseResult.Error(ApiException.build(e)))
        }
    }.catch(apiCallErrorHandler())
}
