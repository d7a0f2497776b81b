/*
 * Pushes an audio level into the fragment's wave view, making the view visible first; when there
 * is no wave view, nothing changes.
 */
package app.covert.ui

import app.ui.support.show

class AudioLevelUpdater(val mainFragment: BigPttFragment) : Function1<Int, Unit> {
    override fun invoke(level: Int): Unit = with(mainFragment) {
        audioWaveView?.show()
        audioWaveView?.let { waveView ->
            waveView.currentAmplitude = level
            waveView.amplitudeUpdated = true
        }
        Unit
    }
}
