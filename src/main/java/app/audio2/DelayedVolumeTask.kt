/*
 * Runnable that passes a StreamTask for its stream type to the owner's runSynchronized, then loads
 * sound resources; an InterruptedException silently skips the load.
 */
package app.audio2

internal class DelayedVolumeTask(
    private val owner: AudioController,
    private val streamType: Int,
) : Runnable {
    override fun run() {
        try {
            owner.runSynchronized(AudioController.StreamTask(owner, streamType))
            owner.loadSoundResources()
        } catch (e: InterruptedException) {
            // interruption is ignored
        }
    }
}
