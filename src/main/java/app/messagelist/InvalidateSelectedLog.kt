/*
 * Log text with the action bar's selection state; it shows null when there is no controller.
 */
package app.messagelist

class InvalidateSelectedLog(private val owner: MessageListFragment) : Function0<String> {
    override fun invoke(): String {
        return "invalidateSelectedAction selected=${owner.actionBarController?.hasSelection()}"
    }
}
