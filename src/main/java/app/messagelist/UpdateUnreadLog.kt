/*
 * Fixed-format log line carrying the given uid.
 */
package app.messagelist

class UpdateUnreadLog(private val uid: Int) : Function0<String> {
    override fun invoke() = "updateUnreadNotifications uid=$uid"
}
