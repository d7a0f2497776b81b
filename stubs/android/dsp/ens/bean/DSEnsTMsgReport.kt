package android.dsp.ens.bean

/**
 * Stand-in for DSEnsTMsgReport of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DSEnsTMsgReport {
    @JvmField var CallType: Int = 0
    @JvmField var MsgType: Int = 0
    @JvmField var Reserved: Int = 0
    @JvmField var Result: Int = 0
    @JvmField var SourceID: String? = null
    @JvmField var TargetID: String? = null
}
