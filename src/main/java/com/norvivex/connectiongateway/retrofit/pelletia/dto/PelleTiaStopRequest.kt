/*
 * Stop body carrying only the user, serialized under the user_id key.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class PelleTiaStopRequest(
    @SerializedName("user_id")
    var user_id: UserID
)
