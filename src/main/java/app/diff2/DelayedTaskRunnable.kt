/*
 * Runs one of two deferred tasks chosen by type: type 0 measures a view, and any other type clears
 * the granted PTT state on the manager.
 */
package app.diff2

import android.view.View
import app.analytics.AutoTagLogger
import app.ptt4.PttManagerImpl

class DelayedTaskRunnable(
    val target: Any,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            // A measure spec of 0 is UNSPECIFIED with size 0, so the view measures to its natural
            // size.
            0 -> (target as View).measure(0, 0)
            else -> {
                val mgr = target as PttManagerImpl
                AutoTagLogger.verbose(PttManagerImpl.SetPttRejectedLog)
                val pttUser = mgr.grantedUser
                // The granted user, if there is one, is reset to state 0 and announced before the
                // grant fields are cleared and listeners get the current state.
                if (pttUser != null) {
                    pttUser.state = 0
                    mgr.userManager.notifyUserUpdated(pttUser.userId)
                }
                mgr.grantedInfo = ""
                mgr.granted = 0
                mgr.grantedUser = null
                mgr.notifyStateChanged(mgr.currentState)
            }
        }
    }
}
