/*
 * Gson model of an upload reply: a success flag and a message, plus the FileInfo of the stored
 * file.
 */
package com.norvivex.connectiongateway.retrofit.filetransfer.dto

import com.google.gson.annotations.SerializedName

data class FileTransferUploadResponse(
    @SerializedName("file_info") val fileInfo: FileInfo,
    @SerializedName("message") val message: String,
    @SerializedName("success") val success: Boolean,
)
