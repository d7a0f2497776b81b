/*
 * Supplies the fixed message "start" as lazily invoked log text.
 */
package app.receiver

object StartLog : () -> String {
    override fun invoke(): String = "start"
}
