/*
 * Reports ad-conversion events to the backend through ZanliService and adds the device OAID from
 * UMConfigure when one is available. Each public method builds a cold flow. Nothing is requested
 * until the flow is collected, and every collection looks up the OAID and sends the report again.
 */
package com.lorlezo.mobile.zanli.repository

import android.content.Context
import com.lorlezo.mobile.zanli.api.ZanliService
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Ad-conversion reports: the ByteDance (juliang) event and the Tencent GDT action. Each flow emits
 * Loading, then Success or Error.
 */
class BDConvertRepository(private val service: ZanliService) {

  /**
   * 获得设备ID
   */
  private suspend fun getOaid(context: Context): String? = suspendCancellableCoroutine { continuation ->
    UMConfigure.getOaid(context, object : OnGetOaidListener {
      // The lookup suspends until this listener answers or the collector is cancelled; a null or
      // empty OAID is passed on and filtered by the callers.
      override fun onGetOaid(oaid: String?) {
        continuation.resume(oaid)
      }
    })
  }

  /**
   * 上报巨量引擎事件
   */
  fun reportEvent(context: Context, android_id: String, event_type: String): Flow<ResponseResult<String?>> = flow {
    emit(ResponseResult.Loading)
    // A failure in the OAID lookup or the service call becomes an Error after Loading instead of
    // ending the flow; the trailing catch turns anything else thrown upstream into an Error too.
    runCatching {
      val oaid = getOaid(context)
      val parameters: MutableMap<String, String> = mutableMapOf(
        "android_id" to android_id,
        "event_type" to event_type
      )
      // The oaid key is sent only when non-empty: for android_id a1, event_type active and no
      // OAID, the body is {android_id=a1, event_type=active}.
      if (!oaid.isNullOrEmpty()) {
        parameters["oaid"] = oaid
      }
      service.reportEvent(parameters).run {
        emit(ResponseResult.Success(meta, data))
      }
    }.onFailure { emit(ResponseResult.Error(ApiException.build(it))) }
  }.catch { emit(ResponseResult.Error(ApiException.build(it))) }

  /**
   * 上报广点通行为（action: Actions.ACTION_REGIST / Actions.ACTION_ACTIVE）
   */
  fun reportGDTEvent(context: Context, eventType: String): Flow<ResponseResult<String?>> = flow {
    emit(ResponseResult.Loading)
    runCatching {
      val oaid = getOaid(context)
      val parameters: MutableMap<String, String> = mutableMapOf("action" to eventType)
      if (!oaid.isNullOrEmpty()) {
        parameters["oaid"] = oaid
      }
      service.reportGDTEvent(parameters).run {
        emit(ResponseResult.Success(meta, data))
      }
    }.onFailure { emit(ResponseResult.Error(ApiException.build(it))) }
  }.catch { emit(ResponseResult.Error(ApiException.build(it))) }
}
