/*
 * Builds the "nothing" log line with the recording thread's id, which is null when no thread
 * exists.
 */
package app.audio2

class RecordNothingLogLambda(
	private val service: AudioController
)
	:
	() -> String
{
	override fun invoke(): String = StringBuilder("internalSetRecording nothing tid=")
		.append(service.recordingThread?.id)
		.toString()
}
