/*
 * Supplies the fixed log message "restoreNotShownState" as a function.
 */
package app.swipe

object RestoreNotShownState: () -> String {
    override fun invoke(): String {
        return "restoreNotShownState"
    }
}
