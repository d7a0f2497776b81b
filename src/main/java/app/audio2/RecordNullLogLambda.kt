/*
 * Builds a log line saying whether the recording thread is null, giving its id, and saying whether
 * it is alive; a missing thread reports alive=false.
 */
package app.audio2

class RecordNullLogLambda(
	private val service: AudioController
)
	:
	() -> String
{
	override fun invoke(): String = StringBuilder("internalSetRecording record null=")
		.append(service.recordingThread == null)
		.append(" tid=")
		.append(service.recordingThread?.id)
		.append(" alive=")
		.append(service.recordingThread?.isAlive == true)
		.toString()
}
