package com.lorlezo.shared.data

/**
 * Name under which an uploaded attachment is stored on the server.
 */
data class FileName(
    val file_name: String = ""
)
