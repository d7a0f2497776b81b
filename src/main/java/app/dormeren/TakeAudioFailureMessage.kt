/*
 * Builds the takeAudio failure log text for a task whose temp file URI was null.
 */
package app.dormeren

class TakeAudioFailureMessage(
    val taskId: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        return "takeAudio: taskId=$taskId failed with error: tempFileUri=null"
    }
}
