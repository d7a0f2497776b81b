package com.dream.calljar.listener

/**
 * Stand-in for IUiModeListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface IUiModeListener {
    fun onUiModeChange(p0: String?, p1: String?, p2: Int, p3: Int) {}
}
