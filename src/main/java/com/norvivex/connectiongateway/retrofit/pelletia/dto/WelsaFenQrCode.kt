/*
 * Holds a QR code's subject and type, both nullable, and supplies a Gson JsonSerializer that
 * writes them as a JSON object with type before subject.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonSerializationContext

data class WelsaFenQrCode(
        @SerializedName("subject")
        var subject: String? = null,

        @SerializedName("type")
        var type: String? = null
) {
        class JsonSerializer : com.google.gson.JsonSerializer<WelsaFenQrCode> {
                override fun serialize(
                        src: WelsaFenQrCode?,
                        typeOfSrc: Type?,
                        context: JsonSerializationContext?
                ): JsonElement = JsonObject().apply {
                        // A null src or null field still adds the key, since Gson stores a null
                        // value as JsonNull, so both keys are always written.
                        add("type", context?.serialize(src?.type))
                        add("subject", context?.serialize(src?.subject))
                }
        }
}
