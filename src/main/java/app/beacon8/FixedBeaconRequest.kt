/*
 * Wraps a single FixedBeaconDto under the JSON key "beacon" when serialized with Gson.
 */
package app.beacon8

import com.google.gson.annotations.SerializedName

data class FixedBeaconRequest(
  @SerializedName("beacon")
  var beacon: FixedBeaconDto,
)
