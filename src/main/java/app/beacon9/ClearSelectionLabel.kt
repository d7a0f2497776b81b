/*
 * A lambda object that always returns the same constant label string.
 */
package app.beacon9

object ClearSelectionLabel : () -> String {
    override fun invoke(): String = "clearSelection"
}
