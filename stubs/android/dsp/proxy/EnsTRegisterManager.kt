package android.dsp.proxy

/**
 * Stand-in for EnsTRegisterManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class EnsTRegisterManager {
    open fun getEnsTSingleStationStatus(): Int = 0
    open fun getRoamStatus() {}
    open fun registerListener(p0: android.dsp.proxy.EnsTRegisterManagerListener?, p1: Int, p2: Any?, p3: android.os.Looper?) {}
    open fun registerListener(p0: android.dsp.proxy.EnsTRegisterManagerListener?, p1: android.os.Looper?) {}
    open fun sendEnsTRegisterStatusQuery(p0: Int) {}
    open fun setEnsTHandoverSwitch(p0: Int) {}
    open fun setEnsTSwitchControlChannel(p0: Int, p1: Int) {}
    open fun unregisterListener(p0: android.dsp.proxy.EnsTRegisterManagerListener?) {}
}
