/*
 * Wraps the pos_bcn_measures JSON array in a list that defaults to empty.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class PositionBeaconMeasureList(
    @SerializedName("pos_bcn_measures") var positionBeaconMeasures: List<PositionBeaconMeasure> = listOf()
)
