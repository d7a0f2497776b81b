package com.norvivex.connectiongateway.retrofit.filetransfer.dto

import java.util.Date
import n1.b_2

/**
 * Each property binds to the snake_case JSON key named in its annotation, so renaming a property
 * leaves the wire format unchanged.
 */
data class FileInfo(
    @b_2("id") val id: String,
    @b_2("created_at") val createdAt: Date,
    @b_2("name") val name: String,
    @b_2("size") val size: Long,
)
