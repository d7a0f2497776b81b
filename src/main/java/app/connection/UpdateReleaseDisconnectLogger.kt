/*
 * Lazy log message naming updateUserRelease as the cause of a disconnect.
 */
package app.connection

object UpdateReleaseDisconnectLogger : () -> String {
    override fun invoke(): String = "call to disconnect because of updateUserRelease"
}
