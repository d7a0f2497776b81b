package app.mediabutton

import android.media.MediaPlayer

/**
 * Releases the player of the silent clip once it has played.
 */
object PlayerCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        player.release()
    }
}
