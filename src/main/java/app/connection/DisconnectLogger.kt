/*
 * Lazy log message for a plain disconnect, usable wherever a String supplier fits.
 */
package app.connection

object DisconnectLogger : () -> String {
    override fun invoke(): String = "disconnect"
}
