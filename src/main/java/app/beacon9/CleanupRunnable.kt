/*
 * For token 0 it finishes the BeldaRixViewModel2 action, for 1 it emits CallEndedNotifier on a
 * CallMessageHandler's call state subject, and for any other token it cancels a
 * MapboxMapFragment's toast if one exists. The value must match the type its token expects, or the
 * cast throws.
 */
package app.beacon9

import app.call3.CallEndedNotifier
import app.call3.CallMessageHandler
import app.map5.MapboxMapFragment
import io.reactivex.functions.Action

// Completion action whose work is picked by the token.
class CleanupRunnable(
    private val value: Any?,
    private val token: Int,
) : Action {

    override fun run() {
        when (token) {
            0 -> {
                (value as BeldaRixViewModel2).finishAction()
            }
            1 -> {
                (value as CallMessageHandler).callStateSubject.onNext(CallEndedNotifier)
            }
            else -> {
                val fragment = value as MapboxMapFragment
                fragment.toast?.cancel()
            }
        }
    }
}
