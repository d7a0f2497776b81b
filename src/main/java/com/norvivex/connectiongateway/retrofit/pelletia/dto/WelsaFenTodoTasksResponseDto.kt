package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * A missing task list stays empty rather than null, and success defaults to false.
 */
data class WelsaFenTodoTasksResponseDto(

    @b_2("point_tasks")
    var tasks: List<WelsaFenTodoTaskDto> = emptyList(),

    @b_2("message")
    var message: String? = null,

    @b_2("success")
    var success: Boolean = false
)
