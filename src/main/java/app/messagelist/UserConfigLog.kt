/*
 * Log message supplier reporting the user config update message, possibly null.
 */
package app.messagelist

class UserConfigLog(private val message: Int?) : () -> String {
    override fun invoke() = "listenUserConfigUpdate msg=$message"
}
