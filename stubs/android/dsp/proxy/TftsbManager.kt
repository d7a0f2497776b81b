package android.dsp.proxy

/**
 * Stand-in for TftsbManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class TftsbManager {
    open fun getTftsbConfigurationManager(): android.dsp.proxy.TftsbConfigurationManager = android.dsp.proxy.TftsbConfigurationManager()
    open fun getTftsbE2EEEncryptService(): Int = 0
    open fun getTftsbE2EEType(): Int = 0
    open fun getTftsbISSI(): Int = 0
    open fun getTftsbMccLength(): Int = 0
    open fun getTftsbMncLength(): Int = 0
    open fun getTftsbRegistrationManager(): android.dsp.proxy.TftsbRegistrationManager = android.dsp.proxy.TftsbRegistrationManager()
    open fun getTftsbSDSManager(): android.dsp.proxy.TftsbSDSManager = android.dsp.proxy.TftsbSDSManager()
    open fun getTftsbTISSI() {}
    open fun getTftsbTalkGroupManager(): android.dsp.proxy.TftsbTalkGroupManager = android.dsp.proxy.TftsbTalkGroupManager()
}
