/*
 * Log message supplier that reads the last synchronized time from the session's settings each time
 * it is invoked.
 */
package app.connection2

internal class LogTimeLastSynchronized(
    private val session: ReconnectLoop
) : () -> String {
    override fun invoke() = StringBuilder("undefinedScreen timeLastSynchronized=")
        .append(session.settings.getLastSynchronizedTime())
        .toString()
}
