/*
 * Collects the GDT flow until it completes, handing every response to a ReportGdtEventCollector
 * that discards it.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

/**
 * @Description: GDT 上报事件数据收集
 */
internal suspend fun collectGdtEvents(flow: Flow<ResponseResult<Any?>>) {
    flow.collect(ReportGdtEventCollector())
}
