/*
 * Holds a Gson and a Type for ArrayList<Int>; the anonymous TypeToken subclass keeps the Int type
 * argument, which a plain class literal would lose.
 */
package com.norvivex.flex.mappers

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import com.google.gson.Gson

class ListeningGroupsConfigMapper(
    val gson: Gson
) {
    val type: Type = object : TypeToken<ArrayList<Int>>() {}.type

}
