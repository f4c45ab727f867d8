/*
 * Wraps surveys and scan-note banners as one list item type, each reporting a fixed view type for
 * a multi-type adapter.
 */
package com.lorlezo.shared.data

import com.chad.library.adapter.base.entity.MultiItemEntity

sealed class SurveyListItem : MultiItemEntity {
    /**
     * These constants are the itemType values each subclass reports.
     */
    companion object {
        const val TYPE_SURVEY = 0
        const val TYPE_SCAN_NOTE = 1
    }

    data class SurveyRow(val survey: Survey) : SurveyListItem() {
        override val itemType: Int = TYPE_SURVEY
    }

    data class ScanNote(val banner: ScanNoteBanner) : SurveyListItem() {
        override val itemType: Int = TYPE_SCAN_NOTE
    }
}
