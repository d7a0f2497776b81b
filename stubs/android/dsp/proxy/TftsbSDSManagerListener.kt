package android.dsp.proxy

/**
 * Stand-in for TftsbSDSManagerListener of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class TftsbSDSManagerListener {
    open fun HRCPP_TFTSB_D_Broadcast_ReceivedShortData(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int, p9: ByteArray?) {}
    open fun HRCPP_TFTSB_D_Broadcast_SendShortDataResult(p0: Int) {}
    open fun HRCPP_TFTSB_D_SendShortData_Reply(p0: Int) {}
    open fun HRCPP_TFTSB_T_Broadcast_ReceivedShortData(p0: android.dsp.tftsb.bean.DsTftsbTReceivedShortData?) {}
    open fun HRCPP_TFTSB_T_Broadcast_SendShortDataResult(p0: Int) {}
    open fun HRCPP_TFTSB_T_SendShortData_Reply(p0: Int) {}
}
