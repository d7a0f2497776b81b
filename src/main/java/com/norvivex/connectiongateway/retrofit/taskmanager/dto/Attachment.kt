/*
 * Gson mapping of one task attachment's metadata: author, file name, content type, size,
 * description, creation time and a content URL.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

/**
 * filesize and id are non-null Int, and every other field is nullable.
 */
data class Attachment(
    @SerializedName(value = "author")
    var author: AttachmentAuthor?,

    @SerializedName(value = "content_type")
    var content_type: String?,

    @SerializedName(value = "content_url")
    var content_url: String?,

    @SerializedName(value = "created_on")
    var created_on: String?,

    @SerializedName(value = "description")
    var description: String?,

    @SerializedName(value = "filename")
    var filename: String?,

    @SerializedName(value = "filesize")
    var filesize: Int,

    @SerializedName(value = "id")
    var id: Int
)
