package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * Report for one point task of a guard tour; id and editable may be absent and stay null, while
 * serverId, welsaFenId and taskId have no default and must be given.
 */
data class WelsaFenTodoTaskReportDto(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("server_id")
    var serverId: Int,


    @SerializedName("guard_tour_id")
    var welsaFenId: Int,

    @SerializedName("point_task_id")
    var taskId: Int,

    @SerializedName("editable")
    var editable: Boolean? = null,

    @SerializedName("data_details")
    var dataDetails: List<DataDetailsDto>

) {
    /**
     * One attachment or entry of a report; every field is a non-null string.
     */
    data class DataDetailsDto(

        @SerializedName("type")
        var type: String,

        @SerializedName("data")
        var data: String,

        @SerializedName("mime_type")
        var mimeType: String,

        @SerializedName("file_name")
        var fileName: String,

        @SerializedName("comment")
        var fileComment: String


    )
}
