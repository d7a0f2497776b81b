/*
 * Body holding only the comment text for skipping a point.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class PelleTiaSkipPointRequest(
    @SerializedName("comment")
    val comment: String
)
