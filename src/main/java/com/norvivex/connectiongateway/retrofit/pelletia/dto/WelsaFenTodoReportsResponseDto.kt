package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * Missing fields fall back to an empty list and success false.
 */
data class WelsaFenTodoReportsResponseDto(
        @b_2("point_task_reports") var reports: List<WelsaFenTodoTaskReportDto> = emptyList(),
        @b_2("message") var message: String? = null,
        @b_2("success") var success: Boolean = false

)
