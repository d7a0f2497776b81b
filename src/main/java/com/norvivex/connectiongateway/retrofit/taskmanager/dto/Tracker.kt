package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

/** The tracker as the EMC API refers to it: id and name. */
data class Tracker(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String?
)
