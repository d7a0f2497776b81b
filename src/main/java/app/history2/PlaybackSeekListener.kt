/*
 * Turns a user's drag on a history row's seek bar into a play position for the selected, loaded
 * recording, and seeks the player if it is playing.
 */
package app.history2

import android.widget.SeekBar

class PlaybackSeekListener(private val adapter: HistoryAdapter): SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, seekProgress: Int, fromUser: Boolean) {
        val current = adapter.presenter.selectedEntry
            ?.takeIf { fromUser && it.selected && it.playable?.takeIf { p -> p.loaded && p.length > 0 } != null }

        if (current != null) {
            // Converts the percentage back to a position, e.g. 25 of length 120000 gives 30000.
            val formattedCurrent = seekProgress * (current.playable?.length ?: 1) / 100
            current.playable?.playPosition = formattedCurrent
            if (current.playable?.playing == true) {
                adapter.presenter.historyManager.seekTo(formattedCurrent)
            }
        }
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Not needed, but required for interface implementation
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Not needed, but required for interface implementation
    }
}
