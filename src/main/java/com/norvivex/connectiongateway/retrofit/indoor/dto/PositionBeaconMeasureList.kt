package com.norvivex.connectiongateway.retrofit.indoor.dto

import n1.SerializedName

/**
 * The list defaults to empty, so a missing key yields no measures instead of null.
 */
data class PositionBeaconMeasureList(
    @SerializedName("pos_bcn_measures") var positionBeaconMeasures: List<PositionBeaconMeasure> = listOf()
)
