package android.dsp.proxy

/**
 * Stand-in for EnsCChannelManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class EnsCChannelManager {
    open fun getCurrentZoneChannelInfo(): android.dsp.ens.bean.DSEnsCZoneChannelInfo = android.dsp.ens.bean.DSEnsCZoneChannelInfo()
    open fun getEnsCZoneList(): MutableList<android.dsp.ens.bean.DSEnsCZoneInfo>? = null
    open fun getEnsCZoneOfChannelList(p0: Int): MutableList<android.dsp.ens.bean.DSEnsCChannelInfo>? = null
    open fun registerListener(p0: android.dsp.proxy.EnsCChannelManagerListener?, p1: android.os.Looper?) {}
    open fun setEnsCZoneChannel(p0: Int, p1: Int) {}
    open fun unregisterListener(p0: android.dsp.proxy.EnsCChannelManagerListener?) {}
}
