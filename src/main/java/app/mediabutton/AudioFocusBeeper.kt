/*
 * Plays the registrar's silenceResId sound once each time audio focus is gained and ignores every
 * other focus change.
 */
package app.mediabutton

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

class AudioFocusBeeper(private val context: Context, private val owner: MediaButtonRegistrar) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // MediaPlayer.create returns null if the resource cannot be prepared, and then nothing
            // plays.
            MediaPlayer
                    .create(context, owner.silenceResId)
                    ?.apply { setOnCompletionListener(PlayerCompletionListener) }
                    ?.start()
        }
    }

}
