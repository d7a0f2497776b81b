package android.dsp.proxy

/**
 * Stand-in for TftsbRegistrationManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class TftsbRegistrationManager {
    open fun HRCPP_TFTSB_T_Set_MNIAutoSwitch(p0: Int, p1: Int): Int = 0
    open fun TFTSB_T_Get_AutoSwitchMNI(): Int = 0
    open fun getTftsbCurrentMNI(): android.dsp.tftsb.bean.DsTftsbMNI = android.dsp.tftsb.bean.DsTftsbMNI()
    open fun getTftsbMNIList(): MutableList<android.dsp.tftsb.bean.DsTftsbMNI>? = null
    open fun getTftsbMNIselected(): Int = 0
    open fun getTftsbQueryTSI(): Int = 0
    open fun getTftsbTQueryTMOMode(): Int = 0
    open fun getTftsbTRegistrationState(): Int = 0
    open fun registerListener(p0: android.dsp.proxy.TftsbRegistrationManagerListener?, p1: Int, p2: Any?, p3: android.os.Looper?) {}
    open fun registerListener(p0: android.dsp.proxy.TftsbRegistrationManagerListener?, p1: android.os.Looper?) {}
    open fun setTftsbMNIselect(p0: Int) {}
    open fun unregisterListener(p0: android.dsp.proxy.TftsbRegistrationManagerListener?) {}
}
