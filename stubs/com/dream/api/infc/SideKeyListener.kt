package com.dream.api.infc

/**
 * Stand-in for SideKeyListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface SideKeyListener {
    fun unsolKeyStatus(p0: Int, p1: Int) {}
}
