/*
 * Receives each GDT response and ignores it, whether Loading, Success or Error, so a failed report
 * changes nothing.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * GDT 上报事件数据应答
 */
class ReportGdtEventCollector : FlowCollector<ResponseResult<Any?>> {
    override suspend fun emit(value: ResponseResult<Any?>) {
        // 应答无需处理
    }
}
