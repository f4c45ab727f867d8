package com.lorlezo.shared.zeropoint

/** 发奖状态，未知值按 DISABLE 处理 */
enum class RewardStatus(val apiValue: String) {
    ELIGIBLE("eligible"),
    ZERO_POINT("zero_point"),
    DISABLE("disable");

    companion object {
        /**
         * Entries are scanned in declaration order, and a null raw never matches an apiValue, so
         * it also yields DISABLE.
         */
        fun fromApi(raw: String?): RewardStatus =
            entries.firstOrNull { it.apiValue == raw } ?: DISABLE
    }
}
