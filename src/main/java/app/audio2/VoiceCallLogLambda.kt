/*
 * Supplies the fixed log text for switching the sound pool to the voice-call stream.
 */
package app.audio2

object VoiceCallLogLambda
	:
	() -> String
{
	override fun invoke(): String = "initSoundPool change to STREAM_VOICE_CALL"
}
