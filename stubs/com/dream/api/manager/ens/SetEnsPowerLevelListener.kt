package com.dream.api.manager.ens

/**
 * Stand-in for SetEnsPowerLevelListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface SetEnsPowerLevelListener {
    fun onCallback(p0: Int, p1: Int) {}
}
