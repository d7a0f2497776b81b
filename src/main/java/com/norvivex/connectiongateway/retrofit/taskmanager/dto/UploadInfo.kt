/*
 * Holds the token, filename, description and content type that an upload reply returns for one
 * file; these match the fields Upload sends when attaching it.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class UploadInfo( @SerializedName("token") var token: String,
                       @SerializedName("filename") var filename: String,
                       @SerializedName("description") var description: String,
                       @SerializedName("content_type") var content_type: String)
