/*
 * Replaces the session's connection options wholesale and, when a connection exists, applies them
 * to it at once.
 */
package app.connection2

import app.di.ConnectionOptions

internal class StatusUpdateHandler(
    private val session: ReconnectLoop
) : (ConnectionOptions) -> Unit {
    override fun invoke(option: ConnectionOptions) {
        session.timeouts = option
        session.norvivexConnection?.updateOptions(session.timeouts)
    }
}
