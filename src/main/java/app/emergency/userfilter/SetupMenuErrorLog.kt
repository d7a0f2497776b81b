/*
 * Builds a log line from the failure prefix and the exception's message; a null message is
 * appended as "null".
 */
package app.emergency.userfilter

class SetupMenuErrorLog(private val exception: IllegalStateException) : Function0<String> {
    override fun invoke(): String = StringBuilder("setupMenu onMenuItemClick failed: ")
        .append(exception.message)
        .toString()
}
