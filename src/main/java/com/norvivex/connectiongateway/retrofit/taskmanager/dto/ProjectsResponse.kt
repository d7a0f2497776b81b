/*
 * Gson target for a JSON object wrapping a projects array of Project, alongside total_count,
 * offset and limit integers.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

data class ProjectsResponse (
    @SerializedName("total_count")
    var total_count:Int,
    @SerializedName("offset")
    var offset:Int,
    @SerializedName("limit")
    var limit:Int,
    @SerializedName("projects")
    var projects:List<Project>
)
