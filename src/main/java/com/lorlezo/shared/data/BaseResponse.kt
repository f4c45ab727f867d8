/*
 * Wraps any payload T with Meta; data may be null.
 */
package com.lorlezo.shared.data

data class BaseResponse<T>(
        val meta: Meta,
        val data: T?
)
