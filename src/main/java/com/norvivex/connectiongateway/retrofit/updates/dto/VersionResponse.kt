package com.norvivex.connectiongateway.retrofit.updates.dto

import n1.b_2

/**
 * Field names map to the JSON keys given in the annotations.
 */
data class VersionResponse(
    @b_2("version") val version: String,
    @b_2("force_install") val forceInstall: Boolean
)
