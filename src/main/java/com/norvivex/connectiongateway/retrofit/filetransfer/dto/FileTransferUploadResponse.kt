package com.norvivex.connectiongateway.retrofit.filetransfer.dto

import n1.b_2

/**
 * Holds the server's reply to an upload; fileInfo describes the stored file, and success with
 * message report the outcome.
 */
data class FileTransferUploadResponse(
    @b_2("file_info") val fileInfo: FileInfo,
    @b_2("message") val message: String,
    @b_2("success") val success: Boolean,
)
