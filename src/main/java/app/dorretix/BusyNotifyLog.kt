/*
 * Supplies the log message for each busy-target user emission.
 */
package app.dorretix

internal object BusyNotifyLog : () -> String {
	override operator fun invoke() = "enable notifyAboutBusyCall"
}
