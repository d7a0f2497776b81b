package android.util

/**
 * Stand-in for DspDialRulesUtils of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DspDialRulesUtils {
    companion object {
        @JvmStatic fun airInterfaceID2PhoneNumber(p0: android.content.Context?, p1: String?, p2: Int): String? = null
        @JvmStatic fun phoneNumber2AirInterfaceID(p0: android.content.Context?, p1: String?, p2: Int): Int = 0
        @JvmStatic fun phoneNumber2StrAirInterfaceID(p0: android.content.Context?, p1: String?, p2: Int): Any? = null
    }
}
