/*
 * Wraps a single, possibly null, location under the JSON key location.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class InLocationRequest(
    @SerializedName("location")
    var location: InLocations.Location? = null,
)
