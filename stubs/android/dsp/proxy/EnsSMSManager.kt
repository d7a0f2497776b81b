package android.dsp.proxy

/**
 * Stand-in for EnsSMSManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class EnsSMSManager {
    open fun registerEnsSMSManagerListener(p0: android.dsp.proxy.EnsSMSManagerListener?) {}
    open fun registerEnsSMSManagerListener(p0: Int, p1: android.app.PendingIntent?) {}
    open fun registerEnsSMSManagerListener(p0: android.dsp.proxy.EnsSMSManagerListener?, p1: android.os.Looper?, p2: Int, p3: Any?) {}
    open fun sendEnsCSendMessage(p0: Int, p1: Int, p2: Int, p3: String?) {}
    open fun sendEnsCShortData(p0: android.dsp.ens.bean.DSEnsShortData?) {}
    open fun sendEnsTSendMessage(p0: Int, p1: Int, p2: Int, p3: Int, p4: String?) {}
    open fun sendEnsTShortData(p0: android.dsp.ens.bean.DSEnsShortData?) {}
    open fun unregisterEnsSMSManagerListener(p0: android.dsp.proxy.EnsSMSManagerListener?) {}
}
