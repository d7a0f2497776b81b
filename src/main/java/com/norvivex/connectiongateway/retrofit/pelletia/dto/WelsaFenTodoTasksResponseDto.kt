/*
 * Gson response of point tasks, a message and a success flag; every field has a default, so absent
 * keys leave an empty task list and false.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class WelsaFenTodoTasksResponseDto(

    @SerializedName("point_tasks")
    var tasks: List<WelsaFenTodoTaskDto> = emptyList(),

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean = false
)
