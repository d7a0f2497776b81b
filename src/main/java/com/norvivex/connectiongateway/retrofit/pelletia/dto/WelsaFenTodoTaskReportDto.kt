package com.norvivex.connectiongateway.retrofit.pelletia.dto

import n1.b_2

/**
 * Report for one point task of a guard tour; id and editable may be absent and stay null, while
 * serverId, welsaFenId and taskId have no default and must be given.
 */
data class WelsaFenTodoTaskReportDto(

    @b_2("id")
    var id: Int? = null,

    @b_2("server_id")
    var serverId: Int,


    @b_2("guard_tour_id")
    var welsaFenId: Int,

    @b_2("point_task_id")
    var taskId: Int,

    @b_2("editable")
    var editable: Boolean? = null,

    @b_2("data_details")
    var dataDetails: List<DataDetailsDto>

) {
    /**
     * One attachment or entry of a report; every field is a non-null string.
     */
    data class DataDetailsDto(

        @b_2("type")
        var type: String,

        @b_2("data")
        var data: String,

        @b_2("mime_type")
        var mimeType: String,

        @b_2("file_name")
        var fileName: String,

        @b_2("comment")
        var fileComment: String


    )
}
