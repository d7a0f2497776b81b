/*
 * Supplies the fixed log text for a ringing timeout cancel.
 */
package app.call5

internal object RingingTimeoutLog : () -> Any? {
   override fun invoke(): Any = "OR EventRinging canceled by timeout"
}
