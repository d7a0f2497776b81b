/*
 * Supplies a fixed log message for the connected state's disconnect event.
 */
package app.connection2

internal object LogConnectedEventDisconnect : () -> String {
    override fun invoke() = "StateConnected EventDisconnect"
}
