package com.dream.api.manager.data

/**
 * Stand-in for SmsManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface SmsManager {
    fun addMessageSendListener(p0: com.dream.api.manager.data.MessageSendListener?) {}
    fun getTftsbSDSType(): Int = 0
    fun getTftsbTShortDataPID(): Int = 0
    fun removeMessageSendListener(p0: com.dream.api.manager.data.MessageSendListener?) {}
    fun sendSmsMessage(p0: com.dream.api.bean.SmsMessage?) {}
}
