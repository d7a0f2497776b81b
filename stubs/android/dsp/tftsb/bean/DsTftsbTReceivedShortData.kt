package android.dsp.tftsb.bean

/**
 * Stand-in for DsTftsbTReceivedShortData of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DsTftsbTReceivedShortData {
    @JvmField var CalledESN: ByteArray? = null
    @JvmField var CalledIdType: Int = 0
    @JvmField var CalledMcc: Int = 0
    @JvmField var CalledMnc: Int = 0
    @JvmField var CalledSNA: Int = 0
    @JvmField var CalledSsi: Int = 0
    @JvmField var CallingESN: ByteArray? = null
    @JvmField var CallingIdType: Int = 0
    @JvmField var CallingMcc: Int = 0
    @JvmField var CallingMnc: Int = 0
    @JvmField var CallingSsi: Int = 0
    @JvmField var Data: ByteArray? = null
    @JvmField var E2EEncryption: Int = 0
    @JvmField var Length: Int = 0
    @JvmField var NumOfCalledESN: Int = 0
    @JvmField var NumOfCallingESN: Int = 0
    @JvmField var SubID: Int = 0
}
