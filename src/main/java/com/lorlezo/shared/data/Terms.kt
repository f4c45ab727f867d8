package com.lorlezo.shared.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One piece of a terms page: its text (HTML) and its level, which is the row type
 * TermsofUseAdapter lays it out by (1 chapter, 2 title, 3 to 5 content levels).
 */
data class Terms(val content: String, override val itemType: Int) : MultiItemEntity
