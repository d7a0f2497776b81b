/*
 * Reply holding a profile that may be null, an optional message and a success flag.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UserProfileResponse(
    @SerializedName("user_profile") var userProfile: UserProfile? = null,
    @SerializedName("message") var message: String?,
    @SerializedName("success") var success: Boolean,
)
