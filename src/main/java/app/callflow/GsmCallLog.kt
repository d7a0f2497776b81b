/*
 * Supplies the fixed log line for a GSM call event.
 */
package app.callflow

object GsmCallLog : () -> String {
    override fun invoke(): String {
        return "OC EventGsmCall"
    }
}
