package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * Only patrolId is optional; subject maps to title and description to message.
 */
data class WelsaFenTodoTaskDto(
        @b_2("id") var id: Int,
        @b_2("mandatory") var mandatory: Boolean,
        @b_2("type") var type: String,
        @b_2("patrol_id") var patrolId: Int? = null,
        @b_2("point_id") var pointId: Int,
        @b_2("subject") var title: String,
        @b_2("description") var message: String,
        @b_2("priority") var priority: Int
)
