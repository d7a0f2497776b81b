package android.dsp.ens.bean

/**
 * Stand-in for DSEnsCReceiveMessage of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DSEnsCReceiveMessage {
    @JvmField var ChannelType: Int = 0
    @JvmField var callType: Int = 0
    @JvmField var day: Int = 0
    @JvmField var hour: Int = 0
    @JvmField var minute: Int = 0
    @JvmField var month: Int = 0
    @JvmField var msg: String? = null
    @JvmField var second: Int = 0
    @JvmField var serialNum: Int = 0
    @JvmField var sourceID: Int = 0
    @JvmField var targetID: Int = 0
    @JvmField var year: Int = 0
}
