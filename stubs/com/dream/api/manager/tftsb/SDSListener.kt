package com.dream.api.manager.tftsb

/**
 * Stand-in for SDSListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface SDSListener {
    interface TftsbDSendMessageListener {
        fun onCallback(p0: Int) {}
    }
    interface TftsbDShortDataListener {
        fun receivedShortData(p0: com.dream.api.bean.TftsbDReceiveShortMessage?) {}
        fun sendShortDataReply(p0: Int) {}
        fun sendShortDataResult(p0: Int) {}
    }
    interface TftsbPGetSDSFormatListener {
        fun onCallback(p0: Int, p1: Int) {}
    }
    interface TftsbPSetSDSFormatListener {
        fun onCallback(p0: Int) {}
    }
    interface TftsbTSendMessageListener {
        fun onCallback(p0: Int) {}
    }
    interface TftsbTShortDataListener {
        fun receivedShortData(p0: com.dream.api.bean.DsTftsbTReceivedShortData?) {}
        fun sendShortDataReply(p0: Int) {}
        fun sendShortDataResult(p0: Int) {}
    }
}
