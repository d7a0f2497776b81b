package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import m1.o_2
import m1.p_2
import n1.b_2

data class WelsaFenQrCode(
        @b_2("subject")
        var subject: String? = null,

        @b_2("type")
        var type: String? = null
) {
        /**
         * Writes type before subject, and when src is null both are added from null values.
         */
        class JsonSerializer : p_2<WelsaFenQrCode> {
                override fun serialize(
                        src: WelsaFenQrCode?,
                        typeOfSrc: Type?,
                        context: o_2?
                ): JsonElement = JsonObject().apply {
                        // With a null context the added value is null too.
                        add("type", context?.a(src?.type))
                        add("subject", context?.a(src?.subject))
                }
        }
}
