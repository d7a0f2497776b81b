package com.norvivex.connectiongateway.retrofit.userprofile.dto

import n1.b_2

/**
 * The append flag has no default and must always be given.
 */
data class UpdateUserProfileBody(
    @b_2("user_profile") var userProfile: UpdateProfile? = null,
    @b_2("append") var append: Boolean,
)
