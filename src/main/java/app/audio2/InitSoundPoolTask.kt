/*
 * Runs the controller's sound pool setup with the given size as a deferred task.
 */
package app.audio2

import app.analytics.SilentCrashHandler

internal class InitSoundPoolTask(
    private val ctrl: AudioController,
    private val poolSize: Int
): () -> Unit {
    override fun invoke() {
        try {
            ctrl.initSoundPool(poolSize)
        } catch (e: Exception) {
            SilentCrashHandler(e)
        }
    }
}
