/*
 * Gson maps the JSON keys version and force_install onto these two fields.
 */
package com.norvivex.connectiongateway.retrofit.updates.dto

import com.google.gson.annotations.SerializedName

data class VersionResponse(
    @SerializedName("version") val version: String,
    @SerializedName("force_install") val forceInstall: Boolean
)
