package android.dsp.proxy

/**
 * Stand-in for TftsbSDSManager of the device maker's radio framework (the android.dsp / android.dream
 * system services, which cannot be had here): only the members the radio vendor SDK calls.
 * No radio is behind it, so it answers with empty values.
 */
open class TftsbSDSManager {
    open fun HRCPP_TFTSB_D_SendShortData(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: ByteArray?) {}
    open fun HRCPP_TFTSB_T_SendShortData(p0: android.dsp.tftsb.bean.DsTftsbTSendShortData?) {}
    open fun getDmoSDSApplication_t(): android.dsp.tftsb.bean.SDSApplication_t = android.dsp.tftsb.bean.SDSApplication_t()
    open fun getTftsbOperateFormatSDS() {}
    open fun getTftsbSDSType(): Int = 0
    open fun registerTftsbSDSManagerListener(p0: Int, p1: android.app.PendingIntent?) {}
    open fun registerTftsbSDSManagerListener(p0: android.dsp.proxy.TftsbSDSManagerListener?) {}
    open fun registerTftsbSDSManagerListener(p0: android.dsp.proxy.TftsbSDSManagerListener?, p1: android.os.Looper?, p2: Int, p3: Any?) {}
    open fun setTftsbDSDSMessage(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int, p9: Int, p10: Int, p11: Int, p12: Int, p13: Int, p14: String?, p15: Int, p16: String?) {}
    open fun setTftsbOperateFormatSDS(p0: Int) {}
    open fun setTftsbTSDSMessage(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int, p9: Int, p10: String?, p11: String?) {}
    open fun tftsb_t_SDSApplication_t(): android.dsp.tftsb.bean.SDSApplication_t = android.dsp.tftsb.bean.SDSApplication_t()
    open fun unregisterTftsbSDSManagerListener(p0: android.dsp.proxy.TftsbSDSManagerListener?) {}
}
