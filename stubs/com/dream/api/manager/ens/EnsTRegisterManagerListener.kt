package com.dream.api.manager.ens

/**
 * Stand-in for EnsTRegisterManagerListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface EnsTRegisterManagerListener {
    fun getRoamStatusAck(p0: Int, p1: Int) {}
    fun getSingleStationStatusAck(p0: Int, p1: Int) {}
    fun sendEnsTRegisterStatusQueryAck(p0: Int, p1: Int) {}
    fun setHandoverSwitchAck(p0: android.os.Bundle?, p1: Int) {}
    fun setSwitchControlChannelInfomationAck(p0: android.os.Bundle?, p1: Int) {}
    fun unsolHandoverSwitch(p0: Int) {}
    fun unsolRegisterStatus(p0: Int, p1: Int) {}
    fun unsolRoamStatus(p0: Int) {}
    fun unsolSingleStationStatus(p0: Int) {}
}
