package com.dream.api.manager.ens

/**
 * Stand-in for RegistrationTManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface RegistrationTManager {
    fun getEnsTSingleStationStatus(): Int = 0
    fun getRoamStatus() {}
    fun registerChannelInfoListener(p0: com.dream.api.manager.ens.ChannelInfoListener?) {}
    fun registerListener(p0: com.dream.api.manager.ens.EnsTRegisterManagerListener?) {}
    fun sendEnsTRegisterStatusQuery(p0: Int) {}
    fun setEnsTHandoverSwitch(p0: Int) {}
    fun setEnsTSwitchControlChannel(p0: Int, p1: Int) {}
    fun unRegisterChannelInfoListener(p0: com.dream.api.manager.ens.ChannelInfoListener?) {}
    fun unregisterListener(p0: com.dream.api.manager.ens.EnsTRegisterManagerListener?) {}
}
