package com.norvivex.connectiongateway.retrofit.userprofile.dto

import n1.b_2

/**
 * Values may be null, so keys can be sent with null values.
 */
data class UpdateProfile(
    @b_2("profile") var profile: Map<String, Any?>
)
