/*
 * Describes one task tied to a point. JSON "subject" fills title and "description" fills message.
 * patrolId is the only nullable field and defaults to null.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class WelsaFenTodoTaskDto(
        @SerializedName("id") var id: Int,
        @SerializedName("mandatory") var mandatory: Boolean,
        @SerializedName("type") var type: String,
        @SerializedName("patrol_id") var patrolId: Int? = null,
        @SerializedName("point_id") var pointId: Int,
        @SerializedName("subject") var title: String,
        @SerializedName("description") var message: String,
        @SerializedName("priority") var priority: Int
)
