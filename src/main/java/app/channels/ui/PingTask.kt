package app.channels.ui

import app.model2.Channel2

/**
 * One row of the channel list: the channel with the texts and states ChannelsCombiner worked out
 * for it and ChannelAdapter shows (number, user count, mute and current state, status, bridge, pin,
 * colour tag).
 */
data class PingTask(
    val id: Int,
    val number: String,
    val name: String,
    val channel: Channel2,
    val usersText: String,
    val isPrivate: Boolean,
    val isBridged: Boolean,
    val isBridgeOn: Boolean,
    val muteState: MuteState,
    val taskItem: TaskItem,
    val status: ChannelStatus,
    val isPinned: Boolean,
    val color: String?
) {

    /**
     * Multi-listen state of the channel for the current user.
     */
    enum class MuteState { NONE, MUTED, LISTENING }

    /**
     * Whether the row is the user's current channel (CURRENT_ACTIVE: a call is going on in it).
     */
    enum class TaskItem { OTHER, CURRENT, CURRENT_ACTIVE }

    /**
     * The status shown at the end of the row: a text, a count, or nothing.
     */
    sealed class ChannelStatus {
        data class Text(val text: String) : ChannelStatus()
        data class Count(val count: Int) : ChannelStatus()
        object Empty : ChannelStatus()
    }
}
