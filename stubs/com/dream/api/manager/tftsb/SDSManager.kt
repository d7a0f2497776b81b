package com.dream.api.manager.tftsb

/**
 * Stand-in for SDSManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface SDSManager {
    fun getTftsbDReceiveMsg(p0: android.content.Intent?): com.dream.api.bean.DuTftsbDReceiveSDS? = null
    fun getTftsbDSendReport(p0: android.content.Intent?): com.dream.api.bean.CInt4PracelBean? = null
    fun getTftsbPSDSFormat(p0: com.dream.api.manager.tftsb.SDSListener.TftsbPGetSDSFormatListener?) {}
    fun getTftsbSDSType(): Int = 0
    fun getTftsbTReceiveMsg(p0: android.content.Intent?): com.dream.api.bean.DuTftsbTReceiveSDS? = null
    fun getTftsbTSendReport(p0: android.content.Intent?): com.dream.api.bean.DuTftsbTSendReport? = null
    fun getTftsbTShortDataPID(): Int = 0
    fun registerTftsbDShortDataListener(p0: com.dream.api.manager.tftsb.SDSListener.TftsbDShortDataListener?) {}
    fun registerTftsbMessagePendingIntent() {}
    fun registerTftsbTShortDataListener(p0: com.dream.api.manager.tftsb.SDSListener.TftsbTShortDataListener?, p1: Int) {}
    fun sendTftsbDMessage(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int, p5: String?, p6: String?, p7: com.dream.api.manager.tftsb.SDSListener.TftsbDSendMessageListener?) {}
    fun sendTftsbDMessage(p0: Int, p1: Int, p2: Int, p3: Int, p4: String?, p5: String?, p6: com.dream.api.manager.tftsb.SDSListener.TftsbDSendMessageListener?) {}
    fun sendTftsbDShortData(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int, p5: ByteArray?) {}
    fun sendTftsbTMessage(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int, p5: String?, p6: String?, p7: com.dream.api.manager.tftsb.SDSListener.TftsbTSendMessageListener?) {}
    fun sendTftsbTMessage(p0: Int, p1: Int, p2: Int, p3: Int, p4: String?, p5: String?, p6: com.dream.api.manager.tftsb.SDSListener.TftsbTSendMessageListener?) {}
    fun sendTftsbTShortData(p0: com.dream.api.bean.TftsbTShortData?) {}
    fun setTftsbPSDSFormat(p0: Int, p1: com.dream.api.manager.tftsb.SDSListener.TftsbPSetSDSFormatListener?) {}
    fun unRegisterTftsbDShortDataListener(p0: com.dream.api.manager.tftsb.SDSListener.TftsbDShortDataListener?) {}
    fun unRegisterTftsbTShortDataListener(p0: com.dream.api.manager.tftsb.SDSListener.TftsbTShortDataListener?) {}
    fun unregisterGetSDSFormat() {}
}
