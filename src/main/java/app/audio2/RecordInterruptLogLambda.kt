/*
 * Builds a log line with the recording thread's id and hash code; with no thread, the id shows
 * null and the hash shows 0.
 */
package app.audio2

class RecordInterruptLogLambda(
	private val service: AudioController
)
	:
	() -> String
{
	override fun invoke(): String = StringBuilder("internalSetRecording interrupt tid=")
		.append(service.recordingThread?.id)
		.append(" hash=")
		.append(service.recordingThread?.hashCode() ?: 0)
		.toString()
}
