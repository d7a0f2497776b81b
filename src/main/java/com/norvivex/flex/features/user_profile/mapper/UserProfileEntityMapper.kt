package com.norvivex.flex.features.user_profile.mapper

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import m1.i_2

class UserProfileEntityMapper(
    private val service: i_2
) {

    /**
     * Anonymous TypeToken subclass keeps the generic Map<String, Any> type at runtime so Gson can
     * deserialize into it.
     */
    private val profileType: Type = object : TypeToken<Map<String, Any>>() {}.type

}
