/*
 * Maps nudge type strings from the API to enum constants; fromApi compares the raw string against
 * each constant's apiValue.
 */
package com.lorlezo.shared.zeropoint

/** 接口返回的 nudge 类型，未知值解析为 null */
enum class NudgeType(val apiValue: String) {
    LOW("low"),
    MIDDLE("middle"),
    STRONG("strong"),
    OVER_30DAYS("over_30days"),
    NONE("none");

    companion object {
        fun fromApi(raw: String?): NudgeType? = when (raw) {
            LOW.apiValue -> LOW
            MIDDLE.apiValue -> MIDDLE
            STRONG.apiValue -> STRONG
            OVER_30DAYS.apiValue -> OVER_30DAYS
            NONE.apiValue -> NONE
            else -> null
        }
    }
}
