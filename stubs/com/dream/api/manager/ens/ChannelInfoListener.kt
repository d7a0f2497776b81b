package com.dream.api.manager.ens

/**
 * Stand-in for ChannelInfoListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface ChannelInfoListener {
    fun HRCPP_ENS_T_Broadcast_ChannelInformation(p0: String?, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int) {}
    fun HRCPP_MPT_Broadcast_ControlChannelInformation(p0: Int, p1: Int, p2: Int, p3: Int) {}
}
