/*
 * Holds a Gson instance and the reflected type Map<String, Any>, captured once through an
 * anonymous TypeToken.
 */
package com.norvivex.flex.features.user_profile.mapper

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import com.google.gson.Gson

class UserProfileEntityMapper(
    val gson: Gson
) {

    val profileType: Type = object : TypeToken<Map<String, Any>>() {}.type

}
