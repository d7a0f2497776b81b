package com.dream.api.manager.data

/**
 * Stand-in for MessageSendListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface MessageSendListener {
    fun onMessageSendReply(p0: Int, p1: Int) {}
    fun onMessageSendReport(p0: Int, p1: String?) {}
}
