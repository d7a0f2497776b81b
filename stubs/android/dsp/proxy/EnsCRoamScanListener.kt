package android.dsp.proxy

/**
 * Stand-in for EnsCRoamScanListener of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class EnsCRoamScanListener {
    open fun unsolEnsCRoamSwitch(p0: Int) {}
    open fun unsolEnsCScanSwitch(p0: Int) {}
}
