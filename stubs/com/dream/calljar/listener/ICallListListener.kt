package com.dream.calljar.listener

/**
 * Stand-in for ICallListListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface ICallListListener {
    fun onAddNewCallIntoList(p0: com.dream.calljar.bean.Call?) {}
    fun onRemoveExistCallFromList(p0: com.dream.calljar.bean.Call?) {}
    fun onUpdataExistCallInList(p0: com.dream.calljar.bean.Call?) {}
}
