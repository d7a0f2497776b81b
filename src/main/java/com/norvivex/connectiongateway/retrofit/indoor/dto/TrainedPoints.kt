package com.norvivex.connectiongateway.retrofit.indoor.dto

import n1.SerializedName

/**
 * The list defaults to null, so an absent key reads as null, not empty.
 */
data class TrainedPoints(@SerializedName("formatted_coordinates") var points: List<FormattedCoordinates>? = null)
