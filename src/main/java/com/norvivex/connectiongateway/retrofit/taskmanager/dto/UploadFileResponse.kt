/*
 * Reads an upload reply whose file details sit under its upload key.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class UploadFileResponse (
    @SerializedName("upload")
    var uploadInfo: UploadInfo
)
