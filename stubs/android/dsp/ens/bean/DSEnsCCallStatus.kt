package android.dsp.ens.bean

/**
 * Stand-in for DSEnsCCallStatus of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DSEnsCCallStatus {
    @JvmField var callType: Int = 0
    @JvmField var e2ee: Int = 0
    @JvmField var operationType: Int = 0
    @JvmField var process: Int = 0
    @JvmField var senderAlias: String? = null
    @JvmField var senderID: String? = null
    @JvmField var source: Int = 0
    @JvmField var targetAlias: String? = null
    @JvmField var targetID: String? = null
}
