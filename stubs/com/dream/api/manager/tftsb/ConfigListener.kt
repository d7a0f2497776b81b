package com.dream.api.manager.tftsb

/**
 * Stand-in for ConfigListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface ConfigListener {
    fun onTftsbTFrequencyChanged(p0: String?) {}
}
