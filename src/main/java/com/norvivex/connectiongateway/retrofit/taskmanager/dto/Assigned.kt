package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import com.google.gson.annotations.SerializedName

/**
 * Assigned Object
 */
data class Assigned(
    @SerializedName(value = "id")
    var _id: Int,
    @SerializedName(value = "name")
    var name: String?,
)
