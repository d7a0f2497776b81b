/*
 * Supplies the fixed log text "init onSet".
 */
package app.call5

internal object InitOnSetLabel : () -> Any? {
   override fun invoke(): Any = "init onSet"
}
