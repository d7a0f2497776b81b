/*
 * Builds the takeVideo failure log text for a task whose temp file URI was null.
 */
package app.dormeren

class TakeVideoFailureMessage(
    val taskId: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        return "takeVideo: taskId=$taskId failed with error: tempFileUri=null"
    }
}
