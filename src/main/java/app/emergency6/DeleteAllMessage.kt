/*
 * Supplies the log text "deleteAll", logged when the manager clears notifications.
 */
package app.emergency6

object DeleteAllMessage : () -> String {
    override fun invoke(): String = "deleteAll"
}
