package android.dsp.proxy

/**
 * Stand-in for CommonAccManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class CommonAccManager {
    open fun HRCPP_ACC_TransparentDataWithAP(p0: Int, p1: Int, p2: ByteArray?) {}
    open fun getCurrentAccType() {}
    open fun registerListener(p0: android.dsp.proxy.CommonAccManagerListener?, p1: android.os.Looper?) {}
    open fun unregisterListener(p0: android.dsp.proxy.CommonAccManagerListener?) {}
}
