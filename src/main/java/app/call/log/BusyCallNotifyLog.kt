/*
 * Supplies one fixed log message through a no-argument function that returns text.
 */
package app.call.log

object BusyCallNotifyLog : () -> String {
    override fun invoke() = "enable notifyAboutBusyCall"
}
