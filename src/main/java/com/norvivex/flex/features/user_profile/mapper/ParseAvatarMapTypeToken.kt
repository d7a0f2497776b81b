/*
 * Gives Gson the full generic type Map<String, String> through a TypeToken subclass.
 */
package com.norvivex.flex.features.user_profile.mapper

import com.google.gson.reflect.TypeToken

private class ParseAvatarMapTypeToken : TypeToken<Map<String, String>>()
