/*
 * Supplies one fixed log message as a no-argument function returning text.
 */
package app.call.log

object IncomingCallRejectedLog : () -> String {
    override fun invoke() = "init onIncomingCallRejected"
}
