/*
 * Wires an EmergencyRedViewModel to a feature's channel syncer. PTT-timeout values flow through
 * SubscribeEmergencyEvent into _synchronised, and emergency-active states flow through
 * EmergencyFeatureLegacy into pendingState. Both subscriptions are added to the model's
 * disposables, and their errors go to ReportErrorC and ReportErrorE.
 */
package app.emergency.events

import app.emergency3.EmergencyFeature
import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel

class SubscribeEmergencyEvents(private val model: EmergencyRedViewModel) : (EmergencyFeature) -> Unit {
    override fun invoke(emergency: EmergencyFeature) {
        val presenter = emergency.channelSyncer
        // Without a channel syncer nothing is subscribed, and the model's LiveData keep whatever
        // values they already had.
        if (presenter == null) {
            return
        }
        val viewModel = this.model
        val pttTimeoutSubject = presenter.pttTimeoutSubject
        val pttHandler = SubscribeEmergencyEvent(viewModel)
        val pttError = ReportErrorC
        val pttDisposable = pttTimeoutSubject.subscribe({ pttHandler(it) }, { pttError(it) })
        val disposables = viewModel.disposables
        disposables.add(pttDisposable)
        val emergencyStates = presenter.emergencyInteractor.observeEmergencyActive()
        val stateHandler = EmergencyFeatureLegacy(viewModel)
        val stateError = ReportErrorE
        val stateDisposable = emergencyStates.subscribe({ stateHandler(it) }, { stateError(it) })
        val disposablesB = viewModel.disposables
        disposablesB.add(stateDisposable)
    }
}
