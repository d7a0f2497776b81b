/*
 * Wraps a reply whose user_profiles key holds a nullable list of profiles, alongside the server's
 * message and success flag.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UserProfilesResponse(
    @SerializedName("user_profiles")
    var userProfiles: List<UserProfile>? = null,

    @SerializedName("message")
    var message: String?,

    @SerializedName("success")
    var success: Boolean,

    )
