package android.dsp.tftsb.bean

/**
 * Stand-in for DsTftsbPTsiType of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DsTftsbPTsiType {
    companion object {
        @JvmField val Mcc: Int = 0
        @JvmField val Mnc: Int = 0
        @JvmField val Ssi: Int = 0
        @JvmField val type: Int = 0
    }
}
