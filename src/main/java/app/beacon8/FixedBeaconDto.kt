/*
 * Describes one fixed beacon as exchanged as JSON through Gson, with each property mapped by
 * @SerializedName to its wire key and the position nested as a latitude and longitude pair.
 */
package app.beacon8

import com.google.gson.annotations.SerializedName
import java.util.Date

data class FixedBeaconDto(
  @SerializedName("beacon_code")
  var id: String,

  @SerializedName("name")
  var name: String?,

  @SerializedName("note")
  var note: String?,

  @SerializedName("level_id")
  var level: Int,

  @SerializedName("server_id")
  var serverId: Int,

  @SerializedName("gps_coordinates")
  var position: GpsPositionDto?,

  @SerializedName("beacon_type")
  var type: String = "GPS",

  @SerializedName("placed")
  var placedStatus: String?,

  @SerializedName("battery_level")
  var batteryLevel: Long?,

  @SerializedName("updated_at")
  var lastSeen: Date? = null,
) {

  /**
   * Nested object read from the gps_coordinates key; both coordinates are non-null doubles.
   */
  data class GpsPositionDto(
    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lon")
    val lon: Double,
  )
}
