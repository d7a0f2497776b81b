/*
 * Supplies the fixed log text "SS onSet".
 */
package app.call5

internal object SsOnSetLabel : () -> Any? {
   override fun invoke(): Any = "SS onSet"
}
