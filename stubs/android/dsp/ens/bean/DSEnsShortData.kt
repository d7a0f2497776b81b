package android.dsp.ens.bean

/**
 * Stand-in for DSEnsShortData of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DSEnsShortData {
    @JvmField var CallType: Int = 0
    @JvmField var DataLen: Int = 0
    @JvmField var DestID: Int = 0
    @JvmField var GroupID: Int = 0
    @JvmField var RequestID: Int = 0
    @JvmField var Result: Int = 0
    @JvmField var ShortData: ByteArray? = null
    @JvmField var SourceID: Int = 0
    @JvmField var SrcID: Int = 0
    @JvmField var TargetID: Int = 0
}
