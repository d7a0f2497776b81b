/*
 * Builds a log line with the recording thread's id, or null when there is no thread.
 */
package app.audio2

class RecordAliveLogLambda(
	private val service: AudioController
)
	:
	() -> String
{
	override fun invoke(): String = StringBuilder("internalSetRecording alive tid=")
		.append(service.recordingThread?.id)
		.toString()
}
