/*
 * Returns the fixed log text "clearSelection" each time it is invoked.
 */
package app.messagelist

object ClearSelectionLog : () -> String {
    override fun invoke(): String {
        return "clearSelection"
    }
}
