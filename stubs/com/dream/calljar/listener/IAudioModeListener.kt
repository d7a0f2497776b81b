package com.dream.calljar.listener

/**
 * Stand-in for IAudioModeListener of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface IAudioModeListener {
    fun onAudioModeChanged(p0: Int) {}
    fun onAudioModeListChanged(p0: IntArray?) {}
}
