package android.dsp.ens

/**
 * Stand-in for EnsConventionalManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class EnsConventionalManager {
    open fun ENS_C_Get_DContact(p0: Int): android.dsp.ens.bean.DSEnsCContactInfo = android.dsp.ens.bean.DSEnsCContactInfo()
    open fun ENS_C_Get_SumOfContact(): Int = 0
    open fun getEnsCCallType(): Int = 0
    open fun getEnsCTXContactsID(): String? = null
    companion object {
        @JvmStatic fun ENS_C_Get_AnalogChParam(p0: Int): android.dsp.rcdb.RcdbAnalogChParam = android.dsp.rcdb.RcdbAnalogChParam()
        @JvmStatic fun ENS_C_Get_DigitalChParam(p0: Int): android.dsp.rcdb.RcdbDigitalChParam = android.dsp.rcdb.RcdbDigitalChParam()
        @JvmStatic fun HRCPP_ENS_C_Hangup_Call() {}
        @JvmStatic fun registerEnsConventionalManagerListener(p0: EnsConventionalManagerListener?, p1: android.os.Looper?) {}
        @JvmStatic fun setChannelParameter(p0: Int, p1: Int, p2: IntArray?, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int, p9: Int, p10: Int, p11: Int, p12: Int, p13: Int, p14: Int, p15: Int) {}
        @JvmStatic fun unregisterListener(p0: EnsConventionalManagerListener?) {}
    }
    open class EnsConventionalManagerListener {
        open fun HRCPP_ENS_C_Broadcast_AnalogCallStatus(p0: Int, p1: Int, p2: Int, p3: Int) {}
        open fun HRCPP_ENS_C_Broadcast_AnalogEmergencyStatus(p0: Int, p1: Int, p2: Int, p3: Int) {}
        open fun HRCPP_ENS_C_Broadcast_CallStatus(p0: android.dsp.ens.bean.DSEnsCCallStatus?) {}
    }
}
