/*
 * Gson model of one stored file's metadata, mapping snake_case JSON keys such as created_at onto
 * Kotlin properties.
 */
package com.norvivex.connectiongateway.retrofit.filetransfer.dto

import java.util.Date
import com.google.gson.annotations.SerializedName

data class FileInfo(
    @SerializedName("id") val id: String,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("name") val name: String,
    @SerializedName("size") val size: Long,
)
