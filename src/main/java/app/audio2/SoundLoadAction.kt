/*
 * Loads a sound resource into the controller's SoundPool at priority 1 and stores the returned
 * pool id as a SoundRecord under soundId. Any exception, including a null pool, is only logged.
 */
package app.audio2

import app.analytics.AutoTagLogger

class SoundLoadAction(val manager: AudioController, val soundId: Int, val resourceId: Int) : () -> Unit {
    override fun invoke() {
        try {
            manager.activeSounds.put(soundId, SoundRecord(manager.soundPool!!.load(manager.appContext, resourceId, 1)))
        } catch (e: Exception) {
            AutoTagLogger.warn(LoadFailedLogLambda(e))
        }
    }
}
