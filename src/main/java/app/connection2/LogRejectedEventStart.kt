/*
 * Supplies a fixed log message for a start event while rejected.
 */
package app.connection2

internal object LogRejectedEventStart : () -> String {
    override fun invoke() = "StateRejected EventStart"
}
