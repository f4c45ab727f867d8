/*
 * Wraps ZanliService calls for signup, activation-event reporting and city lookup as cold Flows of
 * ResponseResult. Each of the three flows emits Loading first, then either Success built from the
 * response's meta and data or Error built by ApiException.build from the thrown failure.
 * reportEvent first suspends on Umeng's OAID callback and then sends the OAID along with the
 * android id. Nothing runs until a flow is collected.
 */
package com.lorlezo.mobile.zanli.repository

import android.content.Context
import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.mobile.zanli.data.City
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SignupRepository(
  private val service: ZanliService,
) {

  /**
   * 用户注册
   */
  fun signUp(params: Map<String, Any>): Flow<ResponseResult<Token?>> = flow {
    emit(ResponseResult.Loading)
    runCatching {
      service.signUp(params).run {
        emit(ResponseResult.Success(meta, data))
      }
    }.onFailure { emit(ResponseResult.Error(ApiException.build(it))) }
  }.catch { emit(ResponseResult.Error(ApiException.build(it))) }

  /**
   * 获得设备ID
   */
  suspend fun getOaid(context: Context): String? = suspendCancellableCoroutine { continuation ->
    UMConfigure.getOaid(context, object : OnGetOaidListener {
      override fun onGetOaid(oaid: String?) {
        // The coroutine stays suspended until Umeng invokes this listener, and the OAID passed
        // here may be null.
        continuation.resume(oaid)
      }
    })
  }

  /**
   * 上报Android_Id激活事件
   */
  fun reportEvent(
    context: Context,
    android_id: String
  ): Flow<ResponseResult<String>> = flow {
    emit(ResponseResult.Loading)
    runCatching {
      val oaid = getOaid(context)
      val parameters: MutableMap<String, String> = mutableMapOf(
        "android_id" to android_id,
        "event_type" to "active_register"
      )
      // A null or empty OAID is left out, so only android_id and event_type are sent.
      if (!oaid.isNullOrEmpty()) {
        parameters["oaid"] = oaid
      }

      service.reportEvent(parameters).run {
        emit(ResponseResult.Success(meta, data))
      }
    }.onFailure { emit(ResponseResult.Error(ApiException.build(it))) }
  }.catch { emit(ResponseResult.Error(ApiException.build(it))) }

  /**
   * 获得城市
   */
  fun getCities(): Flow<ResponseResult<List<City>?>> = flow {
    emit(ResponseResult.Loading)
    runCatching {
      service.getCities().run {
        emit(ResponseResult.Success(meta, data))
      }
    }.onFailure { emit(ResponseResult.Error(ApiException.build(it))) }
  }.catch { emit(ResponseResult.Error(ApiException.build(it))) }
}
