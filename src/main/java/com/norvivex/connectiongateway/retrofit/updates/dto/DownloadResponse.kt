/*
 * Holds a download's length, filename, content type and a byte stream that may be null.
 */
package com.norvivex.connectiongateway.retrofit.updates.dto

import java.io.InputStream

data class DownloadResponse(
    val length: Long,
    val filename: String,
    val contentType: String,
    val stream: InputStream?,
)
