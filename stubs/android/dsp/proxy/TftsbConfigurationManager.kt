package android.dsp.proxy

/**
 * Stand-in for TftsbConfigurationManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class TftsbConfigurationManager {
    open fun TFTSB_P_Get_DialScheme(): android.dsp.tftsb.bean.DsTftsbPDialScheme = android.dsp.tftsb.bean.DsTftsbPDialScheme()
    open fun TFTSB_P_Get_TxI(): Int = 0
    open fun TFTSB_T_Get_PABXEncryption(): Int = 0
    open fun TFTSB_T_Get_PSTNEncryption(): Int = 0
    open fun Tftsb_Get_E2EEType(p0: Int): Int = 0
    open fun getTftsbE2EEMode(p0: Int): Int = 0
    open fun getTftsbNetMode(): Int = 0
    open fun getTftsbTDuplexMode(): Int = 0
    open fun registerListener(p0: android.dsp.proxy.TftsbConfigurationManagerListener?, p1: Int, p2: Any?, p3: android.os.Looper?) {}
    open fun registerListener(p0: android.dsp.proxy.TftsbConfigurationManagerListener?, p1: android.os.Looper?) {}
    open fun setTftsbTDuplexMode(p0: Int) {}
    open fun unregisterListener(p0: android.dsp.proxy.TftsbConfigurationManagerListener?) {}
}
