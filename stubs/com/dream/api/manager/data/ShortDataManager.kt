package com.dream.api.manager.data

/**
 * Stand-in for ShortDataManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface ShortDataManager {
    fun addShortDataListener(p0: com.dream.api.manager.data.ShortDataSendListener?, p1: Int) {}
    fun addShortDataListener(p0: com.dream.api.manager.data.ShortDataSendListener?) {}
    fun removeShortDataListener(p0: com.dream.api.manager.data.ShortDataSendListener?) {}
    fun sendShortData(p0: com.dream.api.bean.ShortData?) {}
}
