package com.dream.api.manager.ens

/**
 * Stand-in for SmsCListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface SmsCListener {
    interface EnsCSendMessageListener {
        fun onCallback(p0: Int) {}
    }
    interface ShortDataListener {
        fun receiveEnsCShortData(p0: com.dream.api.bean.DSEnsShortData?) {}
        fun sendEnsCShortDataReply(p0: Int) {}
        fun sendEnsCShortDataResult(p0: com.dream.api.bean.DSEnsShortData?) {}
    }
}
