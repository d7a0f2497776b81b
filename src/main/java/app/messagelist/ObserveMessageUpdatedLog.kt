/*
 * When invoked, builds a debug line that reports the visibility flag, which may print as null, and
 * the first flag.
 */
package app.messagelist

internal class ObserveMessageUpdatedLog(
    private val visible: Boolean?,
    private val first: Boolean
) : () -> String {
    override fun invoke(): String = buildString {
        append("observeLiveData messageUpdated")
        append(" visible=")
        append(visible)
        append(" first=")
        append(first)
    }
}
