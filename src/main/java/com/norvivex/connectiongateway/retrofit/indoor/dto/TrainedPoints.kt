/*
 * Holds trained points read from the formatted_coordinates JSON key, defaulting to null.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class TrainedPoints(@SerializedName("formatted_coordinates") var points: List<FormattedCoordinates>? = null)
