package com.norvivex.connectiongateway.retrofit.map.dto

import n1.b_2

/**
 * Zone properties; style has no default, so construction requires it.
 */
data class ZonePropertiesEntity(
    @b_2("style")
    var style: GeoJsonPathEntity
)
