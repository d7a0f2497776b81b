/*
 * Supplies the fixed log text "IR onSet".
 */
package app.call5

internal object IrOnSetLabel : () -> Any? {
   override fun invoke(): Any = "IR onSet"
}
