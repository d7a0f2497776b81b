package android.dsp.tftsb.bean

/**
 * Stand-in for DuTftsbTReceiveSDS of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DuTftsbTReceiveSDS {
    @JvmField var E2EEncryption: Int = 0
    @JvmField var aiService: Int = 0
    @JvmField var calledPartIdentity: Int = 0
    @JvmField var callingPartIdentity: Int = 0
    @JvmField var data: String? = null
    @JvmField var dataLength: Int = 0
    @JvmField var day: Int = 0
    @JvmField var externalSubscriberNumberCalled: String? = null
    @JvmField var externalSubscriberNumberCalling: String? = null
    @JvmField var hour: Int = 0
    @JvmField var maxNumOfMessage: Int = 0
    @JvmField var mccCalled: Int = 0
    @JvmField var mccCalling: Int = 0
    @JvmField var minute: Int = 0
    @JvmField var mncCalled: Int = 0
    @JvmField var mncCalling: Int = 0
    @JvmField var month: Int = 0
    @JvmField var second: Int = 0
    @JvmField var sequenceNum: Int = 0
    @JvmField var serialNum: Int = 0
    @JvmField var snaCalled: Int = 0
    @JvmField var snaCalling: Int = 0
    @JvmField var ssiCalled: Int = 0
    @JvmField var ssiCalling: Int = 0
    @JvmField var year: Int = 0
}
