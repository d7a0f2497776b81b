/*
 * Supplies the fixed log text "init" when a lazy logger calls it.
 */
package app.emergency.events

internal object InitLabel : () -> String {
    override fun invoke(): String = "init"
}
