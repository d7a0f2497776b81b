/*
 * Supplies a fixed log message for a reconnect event while connected.
 */
package app.connection2

internal object LogConnectedEventReconnect : () -> String {
    override fun invoke() = "StateConnected EventReconnect"
}
