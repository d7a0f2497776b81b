/*
 * Supplies the log message used when a call status message arrives.
 */
package app.dorretix

internal object OutgoingAcceptedLog : () -> String {
	override operator fun invoke() = "init onOutgoingCallAccepted"
}
