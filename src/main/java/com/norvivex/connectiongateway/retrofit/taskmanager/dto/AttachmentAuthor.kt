package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

/** The attachment's author as the EMC API refers to it: id and name. */
data class AttachmentAuthor(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String?
)
