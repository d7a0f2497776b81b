/*
 * Gson envelope for a status message list response, carrying the messages alongside a success flag
 * and message text.
 */
package com.norvivex.connectiongateway.retrofit.status_message.dto

import com.google.gson.annotations.SerializedName

class StatusMessageListResponseDto(
    @SerializedName(value = "status_messages") var statusMessages: List<StatusMessageDto>,
    @SerializedName(value = "message") var message: String,
    @SerializedName(value = "success") var success: Boolean
)
