/*
 * Builds the log line for a failed audio stop, appending the exception's string form.
 */
package app.dormeren

class StopAudioErrorLogLambda(
    private val exception: Exception
) : () -> String {

    override fun invoke(): String = buildString {
        append("finishAudioRecording: Failed to stop audio capture: ")
        append(exception)
    }

}
