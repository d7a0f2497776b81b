package android.dsp.tftsb.bean

/**
 * Stand-in for DsTftsbTSendShortData of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DsTftsbTSendShortData {
    @JvmField var CallType: Int = 0
    @JvmField var CalledIdType: Int = 0
    @JvmField var Data: ByteArray? = null
    @JvmField var DeliveryReportRequest: Int = 0
    @JvmField var E2EE: Int = 0
    @JvmField var ESN: ByteArray? = null
    @JvmField var ForwardAddressType: Int = 0
    @JvmField var ForwardESN: ByteArray? = null
    @JvmField var ForwardMcc: Int = 0
    @JvmField var ForwardMnc: Int = 0
    @JvmField var ForwardSNA: Int = 0
    @JvmField var ForwardSsi: Int = 0
    @JvmField var Length: Int = 0
    @JvmField var Mcc: Int = 0
    @JvmField var Mnc: Int = 0
    @JvmField var NumOfCalledESN: Int = 0
    @JvmField var NumOfForwardESN: Int = 0
    @JvmField var PID: Int = 0
    @JvmField var SNA: Int = 0
    @JvmField var SSI: Int = 0
    @JvmField var ServiceSelection: Int = 0
    @JvmField var StorageForwardControl: Int = 0
    @JvmField var TLUsed: Int = 0
    @JvmField var ValidityPeriod: Int = 0
}
