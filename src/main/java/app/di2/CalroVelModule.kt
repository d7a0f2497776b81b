package app.di2

import app.call2.CallControllerBase
import app.call2.CallListener
import callactions.CallMediaUseCase
import callactions.CallParameterUseCase
import app.call2.CallParticipantController
import app.call2.CallSubscriptions
import app.call2.CallEventDispatcher
import callengine.CallInteractor
import callengine.CallNotificationMessages
import callengine.CallSipHandler
import callengine.CallStateMachine
import callrepositories.CallDataRepository
import callrepositories.CallNotificationRepository
import callrepositories.CallRepository
import callsource.CallSource
import callstart.CallInitiationUseCase
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelManager
import com.norvivex.flex.features.fdx_call.presentation.view.CallViewModel
import fdxui.CalroVelPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module
import usecases.EmergencyCallUseCase

/**
 * FDX Call feature module.
 */
val CalroVelModule = module {
    // CallRepository is an unqualified single, so there is one shared instance for every consumer
    // that requests the type. Another unqualified CallRepository definition loaded into the same
    // Koin instance would clash with it.
    single { CallRepository(get()) }
    // As singles, the notification messages and notification repository keep one shared instance
    // for the app's lifetime. They are reached only with the "Fdx" qualifiers.
    single(named("CalroVelNotificationMessages")) { CallNotificationMessages(get()) }
    single(named("CalroVelNotificationRepository")) { CallNotificationRepository(get()) }
    factory(named("CalroVelDataRepository")) { CallDataRepository(get()) }
    factory { CallSource(get()) }
    factory { CallEventDispatcher(get()) }
    // The SIP handler, state machine and interactors are factories, so each injection point gets
    // its own instance.
    factory(named("CalroVelSipHandler")) { CallSipHandler(get()) }
    factory(named("CalroVelStateMachine")) { CallStateMachine(get()) }
    factory(named("CalroVelInteractor")) { CallInteractor(get()) }
    factory { CalroVelManager(get()) }
    // This uses a different qualifier from the "CalroVelInteractor" definition, so it produces a
    // distinct object of the same type.
    factory(named("CalroVelBase")) { CallInteractor(get()) }
    factory { CallParticipantController(get()) }
    factory { CallSubscriptions(get()) }
    factory { CallListener(get()) }
    factory { CallParameterUseCase(get()) }
    factory { CallInitiationUseCase(get()) }
    factory(named("CalroVelBase")) { CallControllerBase(get()) }
    factory { CallMediaUseCase(get()) }
    factory { EmergencyCallUseCase(get()) }
    factory { CalroVelPresenter(get()) }
    // The view model is a factory, so each get() yields a new instance.
    factory { CallViewModel(get()) }
}
