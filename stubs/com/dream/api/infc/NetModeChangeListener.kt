package com.dream.api.infc

/**
 * Stand-in for NetModeChangeListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface NetModeChangeListener {
    fun unsolCurrentMode(p0: Int, p1: Int, p2: Int) {}
}
