package com.norvivex.connectiongateway.retrofit.email.dto

import com.google.gson.annotations.SerializedName

/**
 * One email the server sends on the user's behalf (POST /api/mail).
 */
data class Email(
    @SerializedName("to") val toEmailAddress: String,
    @SerializedName("subject") val subject: String,
    @SerializedName("message") val message: String,
)
