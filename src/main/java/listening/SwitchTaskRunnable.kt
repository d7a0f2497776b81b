/*
 * Performs a follow-up step picked by kind and casts target to that step's type. Kind 0, scheduled
 * by ListeningStateStore.setItem, makes store.userStates follow mutedUsers under
 * store.disposables.
 */
package listening

import app.beacon9.BeldaRixViewModel
import dialog.DialogHost
import java.lang.ref.WeakReference
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.plusAssign

// Runs one of several deferred actions, selected by kind, against the given target.
class SwitchTaskRunnable(val target: Any, val kind: Int) : Action {

    override fun run() {
        when (this.kind) {
            0 -> {
                val store = this.target as ListeningStateStore
                store.disposables.plusAssign(store.userSource.mutedUsers
                    .observeOn(store.scheduler.io2())
                    .subscribe(FirstStateSink(store.userStates), ReportingErrorHandler))
            }
            1 -> {
                val vm = this.target as BeldaRixViewModel
                vm.finishAction()
            }
            else -> {
                (this.target as WeakReference<DialogHost>).get()?.refresh()
            }
        }
    }
}
