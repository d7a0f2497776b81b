package com.norvivex.connectiongateway.retrofit.emergency.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Kind of an emergency event. The order is the one EmergencyEventTypeUi.labelResId reads by
 * ordinal, so constants are only ever added at the end.
 */
enum class EmergencyEventType {
    SOS,
    EMAIL,
    MANDOWN,
    MOVEMENT,
    PERIODIC_CHECK,
    FALL,
    BATTERY_WARNING,
    BATTERY_ALARM,
    DISCONNECT,
    CONNECT,
    ZONE_STAY_TIME_ELAPSED,
    ZONE_PASSING_IN,
    ZONE_PASSING_OUT,
    ZONE_EMPTY,
    GT_TIME_OUT,
    GT_CHECK_IN,
    GT_WRONG_POINT,
    YELLOW_ALARM,
    SNACK,
    AUDIO_COMMUNICATION;

    /**
     * Reads a type sent either as its name (any case) or as its ordinal; anything else is SOS.
     */
    class Deserializer : JsonDeserializer<EmergencyEventType> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): EmergencyEventType {
            val primitive = if (json.isJsonPrimitive) json.asJsonPrimitive else return SOS
            if (primitive.isNumber) {
                return values().getOrElse(primitive.asInt) { SOS }
            }
            return values().firstOrNull { it.name.equals(primitive.asString, ignoreCase = true) } ?: SOS
        }
    }
}
