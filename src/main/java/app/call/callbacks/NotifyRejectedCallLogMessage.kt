/*
 * Supplies the fixed debug text that DeclineCallHandler logs.
 */
package app.call.callbacks

class NotifyRejectedCallLogMessage : () -> String {
    override fun invoke(): String {
        return "init notifyAboutRejectedCall"
    }
}
