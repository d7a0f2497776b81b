package app.voice.listening

import app.channel.DownloadTask
import app.model2.Channel2
import com.norvivex.flex.NorvivexProto

/*
 * The channel and message calls ListeningUpdater makes, on the multi-listen fields Channel2 keeps
 * for it (listening / isMuted).
 */

/** Marks the channel with this id as listened to or not; an unknown id changes nothing. */
fun DownloadTask.setListening(channelId: Int, listening: Boolean) {
    getTask(channelId)?.listening = listening
}

/** Marks the channel with this id as muted or not; an unknown id changes nothing. */
fun DownloadTask.setMuted(channelId: Int, muted: Boolean) {
    getTask(channelId)?.isMuted = muted
}

val Channel2.channelId: Int
    get() = id

/** The channel is listened to (multi-listen LISTENING). */
fun Channel2.isOpen(): Boolean = listening

/** The channel is muted (multi-listen MUTED); not the channel's own [Channel2.isLocked]. */
val Channel2.isLocked: Boolean
    get() = isMuted

/** The user ids of a UserState go out as the proto's 64-bit values. */
fun NorvivexProto.UserState.Builder.addMuteUsers(value: Int): NorvivexProto.UserState.Builder =
    addMuteUsers(value.toLong())
