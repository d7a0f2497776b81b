/*
 * Gson body carrying only a user ID under the key user_id.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class PelleTiaPauseRequest (

    @SerializedName("user_id")
    var user_id: UserID

)
