package android.dsp.proxy

/**
 * Stand-in for DspManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class DspManager {
    open fun getAudioManager(): android.dsp.proxy.CommonAudioManager = android.dsp.proxy.CommonAudioManager()
    open fun getBlueToothManager(): android.dsp.proxy.BlueToothManager = android.dsp.proxy.BlueToothManager()
    open fun getCPSManager(): android.dsp.proxy.CPSManager = android.dsp.proxy.CPSManager()
    open fun getCommonAccManager(): android.dsp.proxy.CommonAccManager = android.dsp.proxy.CommonAccManager()
    open fun getCommonManager(): android.dsp.proxy.CommonManager = android.dsp.proxy.CommonManager()
    open fun getDspType(): Int = 0
    open fun getEnsConventionalManager(): android.dsp.ens.EnsConventionalManager = android.dsp.ens.EnsConventionalManager()
    open fun getEnsManager(): android.dsp.proxy.EnsManager = android.dsp.proxy.EnsManager()
    open fun getEnsMptManager(): android.dsp.ens.EnsMptManager = android.dsp.ens.EnsMptManager()
    open fun getEnsTrunkingManager(): android.dsp.ens.EnsTrunkingManager = android.dsp.ens.EnsTrunkingManager()
    open fun getGPSManager(): android.dsp.proxy.GPSManager = android.dsp.proxy.GPSManager()
    open fun getPppManager(): android.dsp.proxy.PppManager = android.dsp.proxy.PppManager()
    open fun getRcdbTftsbManager(): android.dsp.rcdb.RcdbTftsbManager = android.dsp.rcdb.RcdbTftsbManager()
    open fun getSecurityManager(): android.dsp.proxy.SecurityManager = android.dsp.proxy.SecurityManager()
    open fun getTftsbCallControlManager(): android.dsp.tftsb.TftsbCallControlManager = android.dsp.tftsb.TftsbCallControlManager()
    open fun getTftsbManager(): android.dsp.proxy.TftsbManager = android.dsp.proxy.TftsbManager()
    open fun getWBManager(): android.dsp.proxy.WBManager = android.dsp.proxy.WBManager()
}
