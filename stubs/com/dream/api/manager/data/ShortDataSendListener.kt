package com.dream.api.manager.data

/**
 * Stand-in for ShortDataSendListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface ShortDataSendListener {
    fun onSendShortDataReply(p0: Int) {}
    fun onSendShortDataResult(p0: Int) {}
    fun receiveShortData(p0: com.dream.api.bean.ShortData?) {}
}
