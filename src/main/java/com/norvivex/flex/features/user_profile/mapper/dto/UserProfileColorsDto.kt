package com.norvivex.flex.features.user_profile.mapper.dto

import n1.b_2

/**
 * Both fields are non-null Strings; the b_2 values give the JSON keys.
 */
data class UserProfileColorsDto(

    @b_2(value = "backgroundColor")
    val backgroundColor: String,

    @b_2(value = "textColor")
    val textColor: String

)
