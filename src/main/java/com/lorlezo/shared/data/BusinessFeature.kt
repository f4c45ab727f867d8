/*
 * Checkable list entry whose itemType selects its view; sorts by order.
 */
package com.lorlezo.shared.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 业务 model 数据类
 */
data class BusinessFeature(
        val id: Int,
        val title: Int,
        val color: Int,
        val category: String,
        val order: Int,
        var checked: Boolean,
        override var itemType: Int
): MultiItemEntity, Comparable<BusinessFeature> {

        override fun compareTo(other: BusinessFeature): Int {
                // Ascending by order: orders 2 and 5 give -3, so 2 sorts first.
                return this.order - other.order
        }
}
