/*
 * Wraps a free-form key-to-value map that is serialized under the profile JSON key.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UpdateProfile(
    @SerializedName("profile") var profile: Map<String, Any?>
)
