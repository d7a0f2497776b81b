package com.dream.api.manager.tftsb

/**
 * Stand-in for TftsbRegistrationManagerListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface TftsbRegistrationManagerListener {
    fun HRCPP_TFTSB_P_Broadcast_CurMNI(p0: Int, p1: Int, p2: Int) {}
    fun HRCPP_TFTSB_P_Broadcast_SignalQuality(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int) {}
    fun HRCPP_TFTSB_T_Set_MNIAutoSwitch_Reply(p0: Int) {}
    fun getTftsbQueryTSIAck(p0: Int, p1: Array<com.dream.api.bean.DsTftsbPTsiType>?) {}
    fun getTftsbTQueryTMOModeAck(p0: Int, p1: Int) {}
    fun getTftsbTRegistrationStateAck(p0: Int, p1: Int) {}
    fun setTftsbMNIselectAck(p0: android.os.Bundle?, p1: Int) {}
    fun unsolTftsbTMOMode(p0: Int) {}
    fun unsolTftsbTRegistration(p0: Int) {}
}
