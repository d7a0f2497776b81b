/*
 * Formats an exception's message with a numeric reason; a null message prints as "null", and the
 * text ends with a space.
 */
package app.connection2

internal class LogException(
    private val exception: Exception,
    private val reason: Int
) : () -> String {
    override fun invoke() = StringBuilder("Exception -> ").append(exception.message)
        .append(" reason -> ")
        .append(reason)
        .append(' ')
        .toString()
}
