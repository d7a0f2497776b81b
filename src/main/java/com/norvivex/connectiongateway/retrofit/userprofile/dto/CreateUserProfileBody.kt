package com.norvivex.connectiongateway.retrofit.userprofile.dto

import n1.b_2

/**
 * A null profile is allowed here, so the default body carries no profile.
 */
data class CreateUserProfileBody(
    @b_2("user_profile") var userProfile: UserProfile? = null
)
