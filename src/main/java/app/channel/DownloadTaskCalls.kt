package app.channel

import app.audio2.PhoneControl
import app.di.AppComponentHolder
import app.model2.Channel2
import io.reactivex.Observable

/** The current channel, again on each change ([DownloadTask.getCompletedTasks]). */
internal fun DownloadTask.observeChannelUpdates(): Observable<Channel2> = completedTasks

/** Joins the channel at [index] of the channel list; an index outside the list selects nothing. */
internal fun DownloadTask.selectChannelAt(index: Int) {
    tasks.getOrNull(index)?.let { setMaxRetries(it.id) }
}

/** [DownloadTask.getCurrent] under the name ReceiverHelper calls it by. */
internal fun DownloadTask.getCurrentChannel(): Channel2 = current

/** Sets the voice volume to [level] through the audio controller, unmuted; the call stream is left as it is. */
internal fun DownloadTask.setVolume(level: Int) =
    AppComponentHolder.getModule(PhoneControl::class.java).setVolumeState(false, level, false)
