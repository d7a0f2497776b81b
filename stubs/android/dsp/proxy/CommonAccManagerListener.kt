package android.dsp.proxy

/**
 * Stand-in for CommonAccManagerListener of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class CommonAccManagerListener {
    open fun HRCPP_NB_ACC_TransparentDataWithAP(p0: Int, p1: Int, p2: ByteArray?) {}
    open fun getCurrentAccTypeAck(p0: Int, p1: android.dsp.bean.CInt4Pracel?) {}
    open fun unsolAccState(p0: android.dsp.bean.CInt4Pracel?) {}
}
