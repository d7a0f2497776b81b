package com.dream.api.manager.tftsb

/**
 * Stand-in for TftsbConfigurationManagerListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface TftsbConfigurationManagerListener {
    fun HRCPP_TFTSB_P_Broadcast_TxInhibitMode(p0: Int) {}
    fun setDefSimDuplexCallAck(p0: Int, p1: Int) {}
    fun unsolNetModeSwitch(p0: Int, p1: Int, p2: Int) {}
}
