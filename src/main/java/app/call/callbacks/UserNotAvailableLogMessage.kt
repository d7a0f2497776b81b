/*
 * Supplies the fixed debug text that UserNotAvailableHandler logs.
 */
package app.call.callbacks

class UserNotAvailableLogMessage : () -> String {
    override fun invoke(): String {
        return "init onUserIsNotAvailable"
    }
}
