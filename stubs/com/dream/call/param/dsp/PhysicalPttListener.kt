package com.dream.call.param.dsp

/**
 * Stand-in for PhysicalPttListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface PhysicalPttListener {
    fun onPhysicalPtt(p0: Boolean) {}
}
