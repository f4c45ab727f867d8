/*
 * Models a call's outcome as a success with metadata and optional data, an error wrapping an
 * ApiException, or a loading state.
 */
package com.lorlezo.shared.http

import com.lorlezo.shared.data.Meta

sealed class ResponseResult<out T> {
    data class Success<out T>(val meta: Meta, val data: T?) : ResponseResult<T>()
    data class Error(val exception: ApiException) : ResponseResult<Nothing>()
    object Loading : ResponseResult<Nothing>()

    /**
     * The printed success form leaves out the metadata.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }
}
