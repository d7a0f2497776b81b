/*
 * Builds the onSetTaskComment log line when invoked; for example, id 7 and "ok" give
 * "onSetTaskComment: id=7, text=ok".
 */
package app.dormeren

class SetTaskCommentLogLambda(
    private val taskId: Int,
    private val comment: String
) : () -> String {

    override fun invoke(): String = buildString {
        append("onSetTaskComment: id=")
        append(taskId)
        append(", text=")
        append(comment)
    }

}
