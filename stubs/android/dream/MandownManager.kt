package android.dream

/**
 * Stand-in for MandownManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class MandownManager {
    open class MandownListener {
    }
}
