package app.stream

import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/**
 * Keeps the network camera player, its track selector and parameters and the RTSP source across
 * PlayerFragment's views; the player is released when the view model is cleared.
 */
class StreamPlayerViewModel : ViewModel() {
    var player: SimpleExoPlayer? = null
    var trackSelector: DefaultTrackSelector? = null
    var trackParameters: DefaultTrackSelector.Parameters? = null
    var mediaSource: MediaSource? = null

    override fun onCleared() {
        player?.release()
        player = null
    }
}
