package app.call4

import app.model2.UserEntry

/**
 * prevChannelId defaults to -1 when no previous channel is known; the playback-disabled flags are
 * var and can change after creation.
 */
data class CalledUser(
    val user: UserEntry,
    val prevChannelId: Int = -1,
    val isCamera: Boolean = true,
    var isCameraPlaybackDisabled: Boolean = false,
    val isMic: Boolean = true,
    var isMicPlaybackDisabled: Boolean = false,
    val isPttOn: Boolean = false,
    val isMuteAll: Boolean = false,
    /** Set while the user's phone rings for this call (CallStore start/stopUserRinging). */
    val isRinging: Boolean = false,
    /** Set while the user holds the call (CallStore.setUserOnHold). */
    val isOnHold: Boolean = false,
)
