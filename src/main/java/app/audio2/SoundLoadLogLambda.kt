/*
 * Builds a log line naming the entry at soundId in the controller's streamNames.
 */
package app.audio2

class SoundLoadLogLambda(
	private val service: AudioController,
	private val soundId: Int
)
	:
	() -> String
{
	override fun invoke(): String =
		"initSoundPool change to ${service.streamNames[soundId]}"
}
