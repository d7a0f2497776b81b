/*
 * Supplies the log message used for each rejected incoming call.
 */
package app.dorretix

internal object IncomingRejectedLog : () -> String {
	override operator fun invoke() = "init onIncomingCallRejected"
}
