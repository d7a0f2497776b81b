/*
 * Supplies a fixed log message for the connected state's check event.
 */
package app.connection2

internal object LogConnectedEventCheck : () -> String {
    override fun invoke() = "StateConnected EventCheck"
}
