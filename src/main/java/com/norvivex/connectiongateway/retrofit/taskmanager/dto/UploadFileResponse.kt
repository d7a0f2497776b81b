package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * Reads the "upload" key. The property is non-null, so every response should carry it.
 */
data class UploadFileResponse (
    @b_2("upload")
    var uploadInfo: UploadInfo
)
