/*
 * Runs one of several callbacks as an RxJava Action, picked by kind and casting target to match:
 * unregistering a pin list listener, finishing a view model, showing a notification, or setting a
 * phone control delay.
 */
package app.listeners

import app.beacon5.BeldaRixViewModel
import app.call.log.FeatureContract
import app.debugconfig2.DebugUserConfigViewModel
import app.di.AppComponentHolder
import app.service.ActionHolder
import io.reactivex.functions.Action

internal class ActionRunnable(
    private val target: Any,
    private val kind: Int,
) : Action {
    override fun run() {
        when (kind) {
            // Undoes the registration made in PinListViewModel.stateStream's doOnSubscribe.
            0 -> AppComponentHolder.unregisterObserver((target as PinListViewModel).pinsListener.value as ActionHolder)
            1 -> (target as BeldaRixViewModel).onFinish()
            2 -> (target as DebugUserConfigViewModel).notificationController.show("Notification sent")
            else -> {
                (target as FeatureContract).phoneControl?.setDelay(14)
            }
        }
    }
}
