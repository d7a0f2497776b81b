package android.dsp.ensT.bean

/**
 * Stand-in for DSEnsTReceiveMessage of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DSEnsTReceiveMessage {
    @JvmField var callType: Int = 0
    @JvmField var dataLen: Int = 0
    @JvmField var day: Int = 0
    @JvmField var hour: Int = 0
    @JvmField var message: String? = null
    @JvmField var minute: Int = 0
    @JvmField var month: Int = 0
    @JvmField var msgType: Int = 0
    @JvmField var reserved: Int = 0
    @JvmField var second: Int = 0
    @JvmField var serialNum: Int = 0
    @JvmField var sourceID: String? = null
    @JvmField var targetID: String? = null
    @JvmField var year: Int = 0
}
