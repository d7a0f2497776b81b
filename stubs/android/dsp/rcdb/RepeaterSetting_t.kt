package android.dsp.rcdb

/**
 * Stand-in for RepeaterSetting_t of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class RepeaterSetting_t {
    @JvmField var RepeaterID: Int = 0
}
