/*
 * Supplies the fixed log text "init EOC".
 */
package app.call5

internal object InitEocLabel : () -> Any? {
   override fun invoke(): Any = "init EOC"
}
