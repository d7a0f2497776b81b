package android.dsp.proxy

/**
 * Stand-in for EnsManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class EnsManager {
    open fun ensCSetChEncryptSwitch(p0: Int, p1: Int) {}
    open fun getCurrentMode(): Int = 0
    open fun getEnsCChannelManager(): android.dsp.proxy.EnsCChannelManager = android.dsp.proxy.EnsCChannelManager()
    open fun getEnsCRoamScanManager(): android.dsp.proxy.EnsCRoamScanManager = android.dsp.proxy.EnsCRoamScanManager()
    open fun getEnsCallManager(): android.dsp.proxy.EnsCallManager = android.dsp.proxy.EnsCallManager()
    open fun getEnsPowerLevel(): Int = 0
    open fun getEnsSMSManager(): android.dsp.proxy.EnsSMSManager = android.dsp.proxy.EnsSMSManager()
    open fun getEnsTRegisterManager(): android.dsp.proxy.EnsTRegisterManager = android.dsp.proxy.EnsTRegisterManager()
    open fun registerEnsManagerListener(p0: Any?) {}
    open fun setEnsPowerLevel(p0: Int) {}
    open fun unregisterEnsManagerListener(p0: Any?) {}
    companion object {
        @JvmStatic fun getEnsContactManager(): android.dsp.proxy.EnsContactManager = android.dsp.proxy.EnsContactManager()
    }
}
