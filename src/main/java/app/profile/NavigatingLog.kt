/*
 * Supplies a fixed log message about navigating to the current user's profile.
 */
package app.profile

object NavigatingLog : () -> String {
    override fun invoke(): String {
        return "Navigating to current user profile"
    }
}
