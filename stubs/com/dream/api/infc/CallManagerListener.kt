package com.dream.api.infc

/**
 * Stand-in for CallManagerListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface CallManagerListener {
    fun endAllPocCall() {}
    fun notifyBuildSuccessCallInfo(p0: com.dream.api.bean.DuTftsbPCallLogBean?) {}
    fun onApiConnected(p0: Boolean) {}
    fun onApiDisconnected() {}
    fun onNbAndPhoneCallEnd() {}
    fun onNbOrPhoneCallEnter(p0: Boolean, p1: Boolean) {}
    fun onPhoneCallEnd() {}
    fun onPhoneCallEnter() {}
    fun recordOrVideoRelease() {}
    fun releaseEnvironmentCall(p0: Int) {}
    fun unsolNbCallStatus(p0: Int) {}
    fun unsolPocCallStatus(p0: Int) {}
}
