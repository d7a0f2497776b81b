package com.dream.calljar.listener

/**
 * Stand-in for IDrmCallListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface IDrmCallListener {
    open class Stub {
        open fun audiomode_onAudioModeChanged(p0: Int) {}
        open fun audiomode_onAudioModeListChanged(p0: IntArray?) {}
        open fun calllist_onAddNewCallIntoList(p0: com.dream.calljar.bean.Call?) {}
        open fun calllist_onRemoveExistCallFromList(p0: com.dream.calljar.bean.Call?) {}
        open fun calllist_onUpdataExistCallInList(p0: com.dream.calljar.bean.Call?) {}
        open fun dmrc_onAnalogEmergencyCallStatusChanged(p0: com.dream.calljar.bean.IDmrCCall?) {}
        open fun dmrc_onAnalogNormalCallStatusChanged(p0: com.dream.calljar.bean.IDmrCCall?) {}
        open fun dmrc_onDigitalCallStatusChanged(p0: com.dream.calljar.bean.IDmrCCall?) {}
        open fun emgalarm_onAddOutgoingEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
        open fun emgalarm_onAddReceiveEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
        open fun emgalarm_onRemoveOutgoingEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
        open fun emgalarm_onRemoveReceiveEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
        open fun emgalarm_onUpdataExistReceiveEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
        open fun emgalarm_onUpdataOutgoingEmgAlarm(p0: com.dream.calljar.bean.EmgAlarm?) {}
        open fun ptt_onPttEvent(p0: Int, p1: Int) {}
        open fun ptt_onPttStatus(p0: Int, p1: Int) {}
        open fun uimode_onUiModeChange(p0: String?, p1: String?, p2: Int, p3: Int) {}
    }
}
