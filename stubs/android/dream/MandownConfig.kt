package android.dream

/**
 * Stand-in for MandownConfig of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class MandownConfig {
    @JvmField var enterDelayTime: Int = 0
    @JvmField var exitDelayTime: Int = 0
    @JvmField var preAlertTime: Int = 0
    @JvmField var tiltAngle: Int = 0
}
