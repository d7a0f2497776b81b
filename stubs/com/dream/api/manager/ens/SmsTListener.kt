package com.dream.api.manager.ens

/**
 * Stand-in for SmsTListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface SmsTListener {
    interface SendEnsTMessageListener {
        fun onCallback(p0: Int) {}
    }
    interface ShortDataListener {
        fun receiveEnsTShortData(p0: com.dream.api.bean.DSEnsShortData?) {}
        fun sendEnsTShortDataReply(p0: Int) {}
        fun sendEnsTShortDataResult(p0: com.dream.api.bean.DSEnsShortData?) {}
    }
}
