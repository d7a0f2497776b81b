/*
 * Supplies the log message used when the call id stream emits.
 */
package app.dorretix

internal object IncomingAcceptedLog : () -> String {
	override operator fun invoke() = "init onIncomingCallAccepted"
}
