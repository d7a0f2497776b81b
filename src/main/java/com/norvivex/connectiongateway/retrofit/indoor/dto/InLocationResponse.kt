/*
 * Pairs one location with a message and success flag, each nullable and mapped by Gson.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class InLocationResponse(
    @SerializedName("location")
    var location: InLocations.Location? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean? = null,
)
