/*
 * Supplies a fixed log message for a config change while rejected.
 */
package app.connection2

internal object LogRejectedEventChangeConfig : () -> String {
    override fun invoke() = "StateRejected EventChangeConfig"
}
