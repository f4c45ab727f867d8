/*
 * Fetches one page of survey participation history as a cold flow, pinning the request to API
 * version "3" and sending page, pageSize and start_date as one parameter map. Collectors see
 * Loading first, then Success with the response's meta and data, or Error built by
 * ApiException.build from any throwable.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.SurveyParticipationHistory
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ApiVersion
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.apiCallErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SurveyParticipationHistoryRepository(private val service: MainService) {

    fun getSurveyParticipationHistory(
        page: Int,
        pageSize: Int,
        start_date: String,
    ): Flow<ResponseResult<List<SurveyParticipationHistory>>> = flow {
        emit(ResponseResult.Loading)
        try {
            val apiVersion = ApiVersion("3")

            // Keys go out exactly as written, so start_date keeps its underscore while pageSize
            // stays camel case.
            val parameters = mapOf(
                "page" to page,
                "pageSize" to pageSize,
                "start_date" to start_date
            )

            // A null response fails the non-null assertion and is reported through the catch block
            // as an Error.
            val response = service.getSurveyParticipationHistory(
                apiVersion,
                parameters
            )!!

            emit(ResponseResult.Success(
                meta = response.meta,
                data = response.data
            ))
        } catch (e: Throwable) {
            emit(ResponseResult.Error(ApiException.build(e)))
        }
    }.catch(apiCallErrorHandler())
}
