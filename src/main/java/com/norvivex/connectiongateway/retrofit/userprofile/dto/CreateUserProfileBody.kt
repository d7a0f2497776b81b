/*
 * Wraps one profile, which may be null, under the user_profile JSON key.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class CreateUserProfileBody(
    @SerializedName("user_profile") var userProfile: UserProfile? = null
)
