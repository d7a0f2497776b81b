package com.dream.api.manager.ens

/**
 * Stand-in for EnsCChannelManagerListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface EnsCChannelManagerListener {
    fun onUnsolCurrentZoneChannel(p0: com.dream.api.bean.DSEnsCZoneChannelInfo?) {}
    fun onsetZoneChannelAck(p0: Int) {}
}
