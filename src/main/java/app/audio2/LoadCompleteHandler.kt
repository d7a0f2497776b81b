/*
 * Runs after a sound finishes loading: it looks up the active sound with the matching soundId,
 * then updates that sound or starts it.
 */
package app.audio2

import app.analytics.Logger2

class LoadCompleteHandler(
	private val service: AudioController,
	private val soundId: Int,
	private val loadStatus: Int
)
	:
	() -> Unit
{
	override fun invoke()
	{
		service.run {
			// firstOrNull means only the first matching entry is handled; if no entry matches,
			// nothing happens.
			activeSounds.entries
				.firstOrNull { it.value.soundId == soundId }
				?.run {
					val subscriberId = key
					val sound = value
					
					Logger2.debug(AudioController.TAG, "initSoundPool OnLoadCompleteListener $subscriberId $loadStatus")
					
					if (loadStatus == 0)
					{
						sound.loaded = true
					}
					
					if (sound.playId == 0 && !sound.pause)
					{
						playEventSound(subscriberId, sound.force, sound.repeat)
					}
				}
		}
	}
}
