/*
 * Supplies the fixed log text "init EIC".
 */
package app.call5

internal object InitEicLabel : () -> Any? {
   override fun invoke(): Any = "init EIC"
}
