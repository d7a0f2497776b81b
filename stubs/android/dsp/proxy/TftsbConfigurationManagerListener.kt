package android.dsp.proxy

/**
 * Stand-in for TftsbConfigurationManagerListener of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class TftsbConfigurationManagerListener {
    open fun HRCPP_TFTSB_P_Broadcast_TxInhibitMode(p0: Int) {}
    open fun setDefSimDuplexCallAck(p0: Int, p1: Int) {}
    open fun unsolNetModeSwitch(p0: Int, p1: Int, p2: Int) {}
}
