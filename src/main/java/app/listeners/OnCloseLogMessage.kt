/*
 * Returns a fixed log text for the search view's close event.
 */
package app.listeners

object OnCloseLogMessage : () -> String {
    override fun invoke(): String {
        return "onViewCreated sw onClose"
    }
}
