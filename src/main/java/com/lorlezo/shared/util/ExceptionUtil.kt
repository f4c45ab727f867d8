/*
 * Normalises errors from network calls. A retrofit HttpException becomes an ApiException, and a
 * code from a JSON error body is preferred over the HTTP status. Every other throwable is passed
 * to LOG by its category and returned as the same instance, and unrecognised ones also get their
 * stack trace printed.
 */
package com.lorlezo.shared.util

import com.lorlezo.shared.ext.gson
import com.lorlezo.shared.ext.toJson
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.response.ApiExceptionBean
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

import org.json.JSONException

import retrofit2.HttpException

object ExceptionUtil {
    /**
     * The declared IOException comes from errorBody().string(), which reads the response body.
     */
    @Throws(IOException::class)
    fun catchException(error: Throwable): Throwable {

        if (error is HttpException) {
            error.response()?.errorBody()?.string()?.let {
                LOG.I("123", "it=${it}")
                // An empty body becomes null, so no parse is tried and control falls through to
                // the HTTP status code and message.
                val errStr = it.ifEmpty { null }
                errStr?.let {
                    val e: ApiExceptionBean? = try {
                        gson.fromJson(it, object : TypeToken<ApiExceptionBean>() {}.type)
                    } catch (ex: JsonParseException) {
                        null
                    }
                    // A parsed body with meta wins, and its code is used with an empty message. A
                    // body that fails to parse or has no meta falls through to ApiException built
                    // from the HTTP code and message.
                    if (e?.meta != null) {
                        LOG.I("123", "it=${e.toJson()}")

                        return ApiException(e.meta.code, "", error)
                    }
                }
            }
            return ApiException(error.code(), error.message(), error)
        }
        if (error is UnknownHostException) {
            //统一在这捕获网络异常
           LOG.E("123","网络异常，请检查网络后重试")
        } else if (error is SocketTimeoutException) {
            //请求超时
            LOG.E("123","请求网络超时")
        } else if (error is ApiException) {
            //记录ApiException的信息
            if (!error.message.isNullOrEmpty()) {
                LOG.I("123","ApiException=${error.message}")
            }
        } else if (error is JsonParseException
            || error is ParseException
            || error is JSONException
            || error is JsonIOException
        ) {
            LOG.E("123","数据解析错误")
        } else {
            error.printStackTrace()
            LOG.E("123","接口返回数据异常，请稍后重试 ${error.message}")
        }
        return error
    }

}
