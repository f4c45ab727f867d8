package com.lorlezo.shared.zeropoint

/**
 * Push link values that belong to the zero point feature.
 */
object ZeroPointPushLinks {
    const val SURVEY_COVER = "SURVEY_COVER"

    /**
     * Exact, case-sensitive match. Null or any other value gives false.
     */
    fun isZeroPoint(link: String?): Boolean = link == SURVEY_COVER
}
