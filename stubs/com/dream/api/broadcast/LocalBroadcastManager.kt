package com.dream.api.broadcast

/**
 * Stand-in for LocalBroadcastManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
open class LocalBroadcastManager {
    companion object {
        @JvmStatic fun getInstance(p0: android.content.Context?): android.dream.DreamInterfaceManager = android.dream.DreamInterfaceManager()
    }
}
