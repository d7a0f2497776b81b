/*
 * Supplies the fixed log text "init" for debug logging.
 */
package app.call5

internal object InitLabel : () -> Any? {
   override fun invoke(): Any = "init"
}
