/*
 * Moves SoundPool load-completion callbacks onto the main thread, wrapping sample id and status in
 * a LoadCompleteHandler for the owning controller.
 */
package app.audio2

import android.media.SoundPool
import app.util.MainThread

public class SoundLoadListener(
    private val owner: AudioController,
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(
        soundPool: SoundPool?,
        sampleId: Int,
        status: Int,
    ) {
        MainThread.runOnMain(LoadCompleteHandler(owner, sampleId, status))
    }
}
