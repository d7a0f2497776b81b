package android.dsp.proxy

/**
 * Stand-in for EnsSMSManagerListener of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class EnsSMSManagerListener {
    open fun solEnsCSendShortDataReply(p0: Int) {}
    open fun solEnsTSendShortDataReply(p0: Int) {}
    open fun unsolEnsCReceivedShortData(p0: android.dsp.ens.bean.DSEnsShortData?) {}
    open fun unsolEnsCSendShortDataResult(p0: android.dsp.ens.bean.DSEnsShortData?) {}
    open fun unsolEnsTReceivedShortData(p0: android.dsp.ens.bean.DSEnsShortData?) {}
    open fun unsolEnsTSendShortDataResult(p0: android.dsp.ens.bean.DSEnsShortData?) {}
}
