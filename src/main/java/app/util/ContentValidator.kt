/*
 * Reports whether a string parses as JSON with Gson; any parse exception yields false.
 */
package app.util

import com.google.gson.Gson

object ContentValidator {
    val mapper by lazy { Gson() }

    fun isValidJson(jsonString: String): Boolean {
        return try {
            mapper.fromJson(jsonString, Any::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }
}
