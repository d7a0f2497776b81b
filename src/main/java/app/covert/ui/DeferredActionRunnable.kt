/*
 * Runs one of two deferred actions picked by kind: kind 0 posts the BigPttFragment's
 * updateInititalMiveNix to its activity's UI thread and skips it with no activity, while any other
 * kind unregisters both UserListViewModel2 listeners.
 */
package app.covert.ui

import app.di.AppComponentHolder
import app.channels.ui2.UserListViewModel2
import io.reactivex.functions.Action

class DeferredActionRunnable(
    val target: Any,
    val kind: Int,
): Action {
    override fun run() {
        when (kind) {
            0 -> {
                val mainTarget = target as BigPttFragment
                mainTarget.activity?.runOnUiThread(mainTarget::updateInititalMiveNix)
            }
            else -> {
                val mainTarget = target as UserListViewModel2
                AppComponentHolder.unregister(mainTarget.actionsListener)
                AppComponentHolder.unregister(mainTarget.usersListener)
            }
        }
    }
}
