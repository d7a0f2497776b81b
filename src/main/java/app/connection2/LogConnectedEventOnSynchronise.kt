/*
 * Supplies a fixed log message for a synchronise event while connected.
 */
package app.connection2

internal object LogConnectedEventOnSynchronise : () -> String {
    override fun invoke() = "StateConnected EventOnSynchronise"
}
