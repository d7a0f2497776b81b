package callbacks

import app.context.ActionBarController
import io.reactivex.functions.Consumer

/**
 * Watches the host's loading (locked) flag for an ActionBarController: when the host becomes locked
 * the open selection is cleared and the action mode ends. The flag's value when the controller starts
 * watching (delivered after the screen that made the controller has opened its selection) is no change.
 */
class SelectionObserver(private val controller: ActionBarController) : Consumer<Boolean> {
    private var started = false

    override fun accept(loading: Boolean) {
        if (loading && started) {
            controller.clearSelection()
        }
        started = true
    }
}
