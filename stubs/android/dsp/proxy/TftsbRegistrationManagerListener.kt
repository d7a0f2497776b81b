package android.dsp.proxy

/**
 * Stand-in for TftsbRegistrationManagerListener of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class TftsbRegistrationManagerListener {
    open fun HRCPP_TFTSB_P_Broadcast_CurMNI(p0: Int, p1: Int, p2: Int) {}
    open fun HRCPP_TFTSB_P_Broadcast_SignalQuality(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int) {}
    open fun HRCPP_TFTSB_T_Set_MNIAutoSwitch_Reply(p0: Int) {}
    open fun getTftsbQueryTSIAck(p0: Int, p1: Array<android.dsp.tftsb.bean.DsTftsbPTsiType>?) {}
    open fun getTftsbTQueryTMOModeAck(p0: Int, p1: Int) {}
    open fun getTftsbTRegistrationStateAck(p0: Int, p1: Int) {}
    open fun setTftsbMNIselectAck(p0: android.os.Bundle?, p1: Int) {}
    open fun unsolTftsbTMOMode(p0: Int) {}
    open fun unsolTftsbTRegistration(p0: android.dsp.tftsb.bean.DuTftsbTRegistration?) {}
    open fun unsolTftsbTSiteC1(p0: android.dsp.tftsb.bean.DuTftsbTSiteC1?) {}
}
