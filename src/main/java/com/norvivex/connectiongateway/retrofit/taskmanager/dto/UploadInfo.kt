package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * All four fields are non-null Strings, so each annotated key should be present in the response.
 */
data class UploadInfo( @b_2("token") var token: String,
                       @b_2("filename") var filename: String,
                       @b_2("description") var description: String,
                       @b_2("content_type") var content_type: String)
