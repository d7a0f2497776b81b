/*
 * Wraps one task report under the point_task_report key for an update request.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class UpdateWelsaFenTodoReportRequestDto(
    @SerializedName("point_task_report") var report: WelsaFenTodoTaskReportDto
)
