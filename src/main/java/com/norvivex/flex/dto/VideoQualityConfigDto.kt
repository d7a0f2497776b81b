/*
 * Holds video capture settings that Gson maps under the given JSON keys; every field is nullable,
 * so a missing key stays null.
 */
package com.norvivex.flex.dto

import com.google.gson.annotations.SerializedName

data class VideoQualityConfigDto(
  @SerializedName("profile")
  var profile: String? = null,
  @SerializedName("resolution")
  var resolution: Int? = null,
  @SerializedName("fps")
  var fps: Int? = null,
  @SerializedName("bitrate")
  var bitrate: Int? = null,
  @SerializedName("show_hint")
  var showHint: Boolean? = null,
  @SerializedName("fcam")
  var frontCameraDefault: Boolean? = null,
  @SerializedName("fcam_avoid_mirror")
  var frontCameraAvoidMirroring: Boolean? = null
) {
}
