package com.norvivex.flex.features.user_profile.mapper.dto

import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null Strings; the SerializedName values give the JSON keys.
 */
data class UserProfileColorsDto(

    @SerializedName(value = "backgroundColor")
    val backgroundColor: String,

    @SerializedName(value = "textColor")
    val textColor: String

)
