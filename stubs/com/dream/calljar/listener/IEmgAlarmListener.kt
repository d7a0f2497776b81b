package com.dream.calljar.listener

/**
 * Stand-in for IEmgAlarmListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface IEmgAlarmListener {
    fun onAddOutgoingEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
    fun onAddReceiveEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
    fun onRemoveOutgoingEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
    fun onRemoveReceiveEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
    fun onUpdataExistReceiveEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
    fun onUpdataOutgoingEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
}
