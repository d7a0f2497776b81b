package android.dsp.tftsb.bean

/**
 * Stand-in for DuTftsbTSendReport of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DuTftsbTSendReport {
    @JvmField var E2E: Int = 0
    @JvmField var localDeliverStatus: Int = 0
    @JvmField var sdsInstance: Int = 0
    @JvmField var sdsReport: Int = 0
}
