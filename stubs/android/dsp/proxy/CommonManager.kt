package android.dsp.proxy

/**
 * Stand-in for CommonManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class CommonManager {
    open fun Common_Get_DisableEnableStatus(): Int = 0
    open fun HRCPP_SendtoTF(p0: ByteArray?) {}
    open fun getESNNumber(): ByteArray? = null
    open fun getNBEncryptCardStatus(): Any? = null
    open fun getNBNetworkEnable(): Int = 0
    open fun getRadioAlias(): String? = null
    open fun getRadioInfomation(p0: Int) {}
    open fun getRssiValue(p0: Int): Int = 0
    open fun getSceneMode(): Int = 0
    open fun registerCommonManagerListener(p0: android.dsp.proxy.CommonManagerListener?) {}
    open fun registerCommonManagerListener(p0: android.dsp.proxy.CommonManagerListener?, p1: android.os.Looper?) {}
    open fun sendControlLed(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int) {}
    open fun sendControlVibration(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int) {}
    open fun sendWBCallStatus(p0: Int, p1: Int, p2: Int, p3: Int, p4: String?, p5: String?) {}
    open fun unregisterCommonManagerListener(p0: android.dsp.proxy.CommonManagerListener?) {}
}
