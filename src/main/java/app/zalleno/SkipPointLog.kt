/*
 * Lazily builds a log message that embeds the comment for a skipped point.
 */
package app.zalleno

class SkipPointLog(
    private val comment: String
) : Function0<String> {

    override fun invoke(): String {
        return "skipPoint: comment=$comment"
    }
}
