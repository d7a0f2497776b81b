/*
 * Holds the list of point task reports with a message and success flag, and reports default to an
 * empty list.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class WelsaFenTodoReportsResponseDto(
        @SerializedName("point_task_reports") var reports: List<WelsaFenTodoTaskReportDto> = emptyList(),
        @SerializedName("message") var message: String? = null,
        @SerializedName("success") var success: Boolean = false

)
