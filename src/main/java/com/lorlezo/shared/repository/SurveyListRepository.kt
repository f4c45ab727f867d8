/*
 * Wraps each remote survey call on MainService in a cold Flow that reports progress and outcome as
 * ResponseResult values. Every method follows the same path: when collected, it emits Loading,
 * calls the service once, and then emits either Success with the response's meta and data, or
 * Error built by ApiException.build from whatever was thrown. No state is shared between methods,
 * and collecting a returned flow again repeats the request.
 */
package com.lorlezo.shared.repository

import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.data.LastFinishedTime
import com.lorlezo.shared.data.ScanNoteBanner
import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.data.SurveySet
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ApiVersion
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SurveyListRepository(private val service: MainService) {

    fun getSurveyList(): Flow<ResponseResult<SurveySet>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                // The !! turns a null response into a NullPointerException, so a missing body is
                // reported as Error rather than as Success.
                val response = service.getSurveyList(ApiVersion(null))!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                // The catch operator after this block turns any upstream throwable that escapes
                // the try into the same Error form.
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }

    /**
     * Unlike getSurveyList, this call passes no ApiVersion and yields a plain list of surveys.
     */
    fun getRetentionSurveyList(): Flow<ResponseResult<List<Survey>>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.getRetentionSurveyList()!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }

    fun getLastFinishedExpenseSurveyTime(): Flow<ResponseResult<LastFinishedTime>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.getLastFinishedExpenseSurveyTime()!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }

    /**
     * The id goes to the service unchanged, and Success carries whatever string the service
     * returns as data.
     */
    fun deleteSurvey(
        id: String
    ): Flow<ResponseResult<String>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.deleteSurvey(id)!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }

    fun getScanNoteBanner(): Flow<ResponseResult<ScanNoteBanner>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.getScanNoteBanner()!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }

    /**
     * Like getSurveyList, this passes ApiVersion(null), but it yields a list of surveys rather
     * than a SurveySet.
     */
    fun getSyncSurveyList(): Flow<ResponseResult<List<Survey>>> {
        return flow {
            emit(ResponseResult.Loading)
            try {
                val response = service.getSyncSurveyList(ApiVersion(null))!!
                emit(ResponseResult.Success(response.meta, response.data))
            } catch (e: Throwable) {
                emit(ResponseResult.Error(ApiException.build(e)))
            }
        }.catch { e -> emit(ResponseResult.Error(ApiException.build(e))) }
    }
}
