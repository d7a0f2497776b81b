/*
 * Update reply: the returned report may be null, and success stays false when its key is absent.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class UpdateWelsaFenTodoReportResponseDto(
    @SerializedName("point_task_report") var report: WelsaFenTodoTaskReportDto?,
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean = false
)
