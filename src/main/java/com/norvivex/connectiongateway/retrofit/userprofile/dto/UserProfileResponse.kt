package com.norvivex.connectiongateway.retrofit.userprofile.dto

import n1.b_2

/**
 * The profile may be null, for example when success is false.
 */
data class UserProfileResponse(
    @b_2("user_profile") var userProfile: UserProfile? = null,
    @b_2("message") var message: String?,
    @b_2("success") var success: Boolean,
)
