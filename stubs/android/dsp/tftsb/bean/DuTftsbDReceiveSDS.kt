package android.dsp.tftsb.bean

/**
 * Stand-in for DuTftsbDReceiveSDS of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DuTftsbDReceiveSDS {
    @JvmField var AIEncryption: Int = 0
    @JvmField var E2EEncryption: Int = 0
    @JvmField var ack: Int = 0
    @JvmField var callingESN: String? = null
    @JvmField var callingTSIType: Int = 0
    @JvmField var communicationType: Int = 0
    @JvmField var data: String? = null
    @JvmField var dataLength: Int = 0
    @JvmField var day: Int = 0
    @JvmField var getwayAdd: Int = 0
    @JvmField var getwayMacc: Int = 0
    @JvmField var getwayMnc: Int = 0
    @JvmField var hour: Int = 0
    @JvmField var issi_gssiCalled: Int = 0
    @JvmField var issi_gssiCalling: Int = 0
    @JvmField var mccCalled: Int = 0
    @JvmField var mccCalling: Int = 0
    @JvmField var minute: Int = 0
    @JvmField var mncCalled: Int = 0
    @JvmField var mncCalling: Int = 0
    @JvmField var modeType: Int = 0
    @JvmField var month: Int = 0
    @JvmField var numCallingEsn: Int = 0
    @JvmField var priorityLevel: Int = 0
    @JvmField var second: Int = 0
    @JvmField var serialNum: Int = 0
    @JvmField var year: Int = 0
}
