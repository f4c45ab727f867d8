package com.lorlezo.shared.http.response

import com.lorlezo.shared.data.Meta

/**
 * The JSON error body of a failed request: only its meta is read.
 */
data class ApiExceptionBean(val meta: Meta)
