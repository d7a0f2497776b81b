/*
 * Gson target for a JSON object holding an issues array of IssueRest plus total_count, offset and
 * limit integers.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class IssuesResponse (
    @SerializedName("issues")
    var issues:List<IssueRest>,
    @SerializedName("total_count")
    var total_count:Int,
    @SerializedName("offset")
    var offset:Int,
    @SerializedName("limit")
    var limit:Int
)
