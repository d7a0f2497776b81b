package android.dsp.tftsb.bean

/**
 * Stand-in for DsTftsbMNI of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DsTftsbMNI {
    @JvmField var MCC: Int = 0
    @JvmField var MNC: Int = 0
    @JvmField var NetworkName: String? = null
}
