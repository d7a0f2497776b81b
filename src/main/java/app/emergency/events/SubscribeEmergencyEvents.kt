package app.emergency.events

import app.adapter.FilterAdapter
import app.dispatch2.IndexedHandlerAdapter
import app.dispatch2.MappedHandler
import app.emergency3.EmergencyFeature
import app.listeners.Function1Adapter
import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel

class SubscribeEmergencyEvents(private val model: EmergencyRedViewModel) : (EmergencyFeature) -> Unit {
    override fun invoke(emergency: EmergencyFeature) {
        val presenter = emergency.channelSyncer
        // Without a channel syncer nothing is subscribed, so neither PTT nor state updates reach
        // the model.
        if (presenter == null) {
            return
        }
        val viewModel = this.model
        val pttTimeoutSubject = presenter.pttTimeoutSubject
        val pttHandler = IndexedHandlerAdapter<Boolean>(SubscribeEmergencyEvent(viewModel), 12)
        val pttError = ReportErrorC
        val pttDisposable = pttTimeoutSubject.subscribe(pttHandler, MappedHandler(pttError, 11))
        val disposables = viewModel.disposables
        // Stored in the view model's disposables so the subscription is released with the view
        // model.
        disposables.add(pttDisposable)
        val emergencyStates = presenter.emergencyInteractor.observeState()
        val stateHandler = FilterAdapter<Boolean>(EmergencyFeatureLegacy(viewModel), 11)
        val stateError = ReportErrorE
        val stateDisposable = emergencyStates.subscribe(stateHandler, Function1Adapter<Throwable>(stateError, 10))
        val disposablesB = viewModel.disposables
        // Both subscriptions share one container; clearing it stops PTT and state updates
        // together.
        disposablesB.add(stateDisposable)
    }
}
