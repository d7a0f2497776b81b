/*
 * Supplies the fixed log text "sendCall" for debug logging.
 */
package app.call5

internal object SendCallLabel : () -> Any? {
   override fun invoke(): Any = "sendCall"
}
