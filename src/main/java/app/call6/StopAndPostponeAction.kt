/*
 * Calls the sink's onStart, then posts PostponedStartAction to the main thread when a start was
 * postponed.
 */
package app.call6

import app.util.MainThread

class StopAndPostponeAction(val controller: CallSessionManager) : (Int) -> Unit {
    override fun invoke(id: Int) {
        controller.sink?.onStart()
        if (controller.postponed) {
            MainThread.post(PostponedStartAction(controller))
        }
    }
}
