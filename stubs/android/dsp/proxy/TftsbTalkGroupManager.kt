package android.dsp.proxy

/**
 * Stand-in for TftsbTalkGroupManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class TftsbTalkGroupManager {
    open fun getTftsbDGroup(p0: Int): android.dsp.tftsb.bean.DsTftsbDGroup = android.dsp.tftsb.bean.DsTftsbDGroup()
    open fun getTftsbPDefaultGroup(): android.dsp.tftsb.bean.DsPDefaultGroupInfo = android.dsp.tftsb.bean.DsPDefaultGroupInfo()
    open fun registerListener(p0: Any?) {}
    open fun registerListener(p0: android.dsp.proxy.TftsbTalkGroupManagerListener?, p1: android.os.Looper?) {}
    open fun setTftsbPDefaultGroup(p0: Int, p1: Int) {}
    open fun unregisterListener(p0: android.dsp.proxy.TftsbTalkGroupManagerListener?) {}
}
