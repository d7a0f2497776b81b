/*
 * Builds the skipPoint log line when invoked, with the comment text as given.
 */
package app.dormeren

class SkipPointLogLambda(private val comment: String) : () -> String {

    override fun invoke(): String = buildString {
        append("skipPoint: comment=")
        append(comment)
    }

}
