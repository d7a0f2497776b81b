/*
 * Returns the fixed log text "logout" each time it is invoked.
 */
package app.connection2

object LogoutMessage : Function0<String> {
    override fun invoke(): String = "logout"
}
