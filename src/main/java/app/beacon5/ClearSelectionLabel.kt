/*
 * Supplies the fixed label string "clearSelection" each time it is invoked.
 */
package app.beacon5

object ClearSelectionLabel : () -> String { override fun invoke() = "clearSelection" }
