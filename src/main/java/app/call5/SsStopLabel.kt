/*
 * Supplies the fixed log text "SS EventStop".
 */
package app.call5

internal object SsStopLabel : () -> Any? {
   override fun invoke(): Any = "SS EventStop"
}
