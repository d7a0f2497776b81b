/*
 * Gson-mapped payload of an issue-changed server-sent event, pairing a list of ids with optional
 * notify fields.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import com.google.gson.annotations.SerializedName

data class TaskManageIssueChangedEventDto(
    @SerializedName(value = "id")
    val id: List<Int> = emptyList(),
    @SerializedName(value = "notify_fields")
    val notifyFields: List<NotifyFieldDto>? = null,
) {
    /**
     * Each notify field is a plain name and value pair, both non-null strings.
     */
    data class NotifyFieldDto(
        @SerializedName(value = "name")
        val name: String,
        @SerializedName(value = "value")
        val value: String,
    )
}
