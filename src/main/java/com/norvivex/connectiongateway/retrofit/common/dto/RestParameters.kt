/*
 * Groups a user, an IMEI and a server URL that can be reassigned.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

data class RestParameters(
    val user: BaseRestUser,
    var serverUrl: String,
    val imei: String) {
}
