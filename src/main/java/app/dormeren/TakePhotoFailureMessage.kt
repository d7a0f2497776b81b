/*
 * Builds the takePhoto failure log text for a task whose temp file URI was null.
 */
package app.dormeren

class TakePhotoFailureMessage(
    val taskId: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        return "takePhoto: taskId=$taskId failed with error: tempFileUri=null"
    }
}
