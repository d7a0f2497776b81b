package app.di2

import app.call.ActiveCallStream
import app.call2.CallController2
import app.call2.CallEventDispatcher
import app.call2.EventNames
import app.call6.CallManager2.CallMode
import audio.mute.GsmAudioMuteUseCase
import call.control.CallController
import call.control.ChannelController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The PtvM call interactor: fixed to PTVM mode with the "conference ptv#" channel label (the one
 * ChannelHandler and HistoryType read as a PtvM call) and the false no-PTT flag of the PTV one
 * (PtvM calls talk by PTT); the qualified lookups use the DorreTix names.
 */
object DorreTixInteractorDefinition : Function2<Scope, ParametersHolder, CallController2> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallController2 = CallController2(
        CallMode.PTVM,
        "conference ptv#",
        false,
        scope.get<CallEventDispatcher>(named("DorreTixStateMachine")),
        scope.get<ActiveCallStream>(),
        scope.get<EventNames>(named("DorreTixNotificationMessages")),
        scope.get<CallController>(),
        scope.get<ChannelController>(),
        scope.get<GsmAudioMuteUseCase>(),
    )
}
