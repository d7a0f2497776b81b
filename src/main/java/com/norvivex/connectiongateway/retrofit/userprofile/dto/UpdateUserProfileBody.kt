/*
 * Request body pairing an optional UpdateProfile wrapper with a required append flag, both sent as
 * JSON.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UpdateUserProfileBody(
    @SerializedName("user_profile") var userProfile: UpdateProfile? = null,
    @SerializedName("append") var append: Boolean,
)
