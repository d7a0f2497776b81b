package android.dsp.tftsb.bean

/**
 * Stand-in for DuTftsbPCallLog of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DuTftsbPCallLog {
    @JvmField var CallMode: Int = 0
    @JvmField var day: Int = 0
    @JvmField var hour: Int = 0
    @JvmField var minute: Int = 0
    @JvmField var month: Int = 0
    @JvmField var number: Int = 0
    @JvmField var numtye: Int = 0
    @JvmField var type: Int = 0
    @JvmField var year: Int = 0
}
