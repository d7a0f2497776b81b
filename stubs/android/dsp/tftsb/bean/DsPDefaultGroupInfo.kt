package android.dsp.tftsb.bean

/**
 * Stand-in for DsPDefaultGroupInfo of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DsPDefaultGroupInfo {
    @JvmField var groupId: Int = 0
    @JvmField var gssi: Int = 0
    @JvmField var mcc: Int = 0
    @JvmField var mnc: Int = 0
    @JvmField var name: String? = null
}
