package callbacks

import app.context.ActionBarController
import io.reactivex.functions.Consumer

/**
 * Watches the host's loading (locked) flag for an ActionBarController: while the host is locked no
 * selection stays open, so a true value clears the selection and ends the action mode.
 */
class SelectionObserver(private val controller: ActionBarController) : Consumer<Boolean> {
    override fun accept(loading: Boolean) {
        if (loading) {
            controller.clearSelection()
        }
    }
}
