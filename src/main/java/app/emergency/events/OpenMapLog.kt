/*
 * Supplies the fixed log text "openMapForSelected" when a lazy logger calls it.
 */
package app.emergency.events

internal object OpenMapLog : () -> String {
    override fun invoke(): String = "openMapForSelected"
}
