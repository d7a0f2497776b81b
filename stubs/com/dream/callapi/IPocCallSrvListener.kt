package com.dream.callapi

/**
 * Stand-in for IPocCallSrvListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface IPocCallSrvListener {
    open class Stub {
        open fun onCallEnd() {}
        open fun onChannelButtonChanged(p0: Boolean) {}
        open fun onExtraTopButton(p0: Int, p1: Int) {}
        open fun onIncomingCall() {}
        open fun onPtt(p0: Boolean) {}
        open fun onRssiChanged(p0: Int) {}
        open fun onTopButton(p0: Int) {}
    }
}
