package android.dsp.proxy

/**
 * Stand-in for EnsTRegisterManagerListener of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class EnsTRegisterManagerListener {
    open fun getRoamStatusAck(p0: Int, p1: Int) {}
    open fun getSingleStationStatusAck(p0: Int, p1: Int) {}
    open fun sendEnsTRegisterStatusQueryAck(p0: Int, p1: Int) {}
    open fun setHandoverSwitchAck(p0: android.os.Bundle?, p1: Int) {}
    open fun setSwitchControlChannelInfomationAck(p0: android.os.Bundle?, p1: Int) {}
    open fun unsolHandoverSwitch(p0: Int) {}
    open fun unsolRegisterStatus(p0: Int, p1: Int) {}
    open fun unsolRoamStatus(p0: Int) {}
    open fun unsolSingleStationStatus(p0: Int) {}
}
