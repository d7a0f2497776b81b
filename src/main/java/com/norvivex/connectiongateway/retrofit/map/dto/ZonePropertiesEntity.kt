/*
 * Holds the path style applied to a zone; style has no default.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class ZonePropertiesEntity(
    @SerializedName("style")
    var style: GeoJsonPathEntity
)
