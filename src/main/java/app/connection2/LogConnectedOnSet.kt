/*
 * Supplies a fixed log message for the connected state's onSet step.
 */
package app.connection2

internal object LogConnectedOnSet : () -> String {
    override fun invoke() = "StateConnected onSet"
}
