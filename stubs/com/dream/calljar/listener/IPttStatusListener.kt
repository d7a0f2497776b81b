package com.dream.calljar.listener

/**
 * Stand-in for IPttStatusListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface IPttStatusListener {
    fun onPttStatus(p0: Int, p1: Int) {}
}
