/*
 * An RxJava 3 Action that, by kind, calls onFinish on a view model, sets a notifier delay, or
 * finishes an activity.
 */
package app.beacon5

import app.dorretix.DorreTixController
import com.norvivex.flex.features.reset_password.ResetPasswordActivity
import io.reactivex.rxjava3.functions.Action

class ActionRunnable(private val target: Any, private val kind: Int) : Action {
    override fun run() {
        // target must be the type that kind selects, or the cast throws when run.
        when (kind) {
            0 -> (target as BeldaRixViewModel).onFinish()
            1 -> (target as DorreTixController).busyNotifier.setDelay(14)
            else -> (target as ResetPasswordActivity).finish()
        }
    }
}
