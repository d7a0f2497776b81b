/*
 * Supplies a fixed log message for a reject event while connected.
 */
package app.connection2

internal object LogConnectedEventOnReject : () -> String {
    override fun invoke() = "StateConnected EventOnReject"
}
