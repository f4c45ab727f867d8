package com.lorlezo.shared.http

import com.lorlezo.shared.util.ExceptionUtil

/**
 * An API failure: code is the server's meta.code when the error body carries one, else the HTTP
 * status; a failure that is no HTTP error keeps code 0.
 */
class ApiException(val code: Int, override val message: String?, cause: Throwable?) :
    Exception(message, cause) {

    companion object {
        /**
         * Turns any failure of a request into an ApiException (through ExceptionUtil, which reads
         * the error body of an HttpException).
         */
        fun build(e: Throwable): ApiException {
            val error = ExceptionUtil.catchException(e)
            return error as? ApiException ?: ApiException(0, error.message, error)
        }
    }
}
