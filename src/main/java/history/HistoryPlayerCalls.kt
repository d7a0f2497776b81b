package history

import android.content.Context
import android.media.AudioManager
import app.di.AppComponentHolder
import app.history.HistoryViewModel
import app.model2.Channel2
import com.norvivex.flex.features.history_list.dto.HistoryPlayable

/**
 * Sets the playback volume of the history player: [volumePercent] of the maximum of the media
 * stream, on which the audio output plays by default.
 */
fun HistoryViewModel.setVolume(volumePercent: Int) {
    val audioManager = AppComponentHolder.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent.coerceIn(0, 100) * max / 100, 0)
}

/** The channel's permission bits ([Channel2.permissions]), as the history feature reads them. */
internal val Channel2.flags: Int
    get() = permissions

/** Recordings of a channel the user may enter can be played ([Channel2.enabled]). */
internal fun Channel2.isListenable(): Boolean = enabled

/** Whether the entry is playing now ([HistoryPlayable.playing]), as the playback listener writes it. */
internal var HistoryPlayable.isPlaying: Boolean
    get() = playing
    set(value) {
        playing = value
    }
