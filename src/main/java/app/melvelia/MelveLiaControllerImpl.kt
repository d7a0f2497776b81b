/*
 * Turns each show command into a new CallState instance, logs its class name and pushes it into a
 * BehaviorSubject that observeState() returns directly. Because a BehaviorSubject replays its
 * latest value, a late subscriber at once receives the last state set.
 */
package app.melvelia

import app.analytics.AutoTagLogger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class MelveLiaControllerImpl : MelveLiaController {

    /**
     * Created empty, so subscribers get nothing until the first show call.
     */
    private val stateSubject = BehaviorSubject.create<CallState>()

    override fun showConnecting() = setState(ConnectingState())

    override fun showRinging() = setState(RingingState())

    override fun showDisabled() = setState(PttDisabledState())

    override fun showMuted() = setState(MutedState())

    override fun showError() = setState(ErrorState())

    override fun showEmergency() = setState(EmergencyState())

    /**
     * showPttActive maps to IdleState; no separate active state exists.
     */
    override fun showPttActive() = setState(IdleState())

    override fun showEnded() = setState(EndedState())

    override fun showLoading() = setState(LoadingState())

    override fun observeState(): Observable<CallState> = stateSubject

    private fun setState(state: CallState) {
        AutoTagLogger.debug { "setState " + state::class.java.simpleName }
        stateSubject.onNext(state)
    }
}
