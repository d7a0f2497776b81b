/*
 * Provides the Koin bindings for this call feature in the same shape as the other call modules:
 * one single notification repository, plus factories for the data source, state machine, manager,
 * base components and presenter. Every call-layer interface is qualified with an EllaVel-prefixed
 * name, which keeps these bindings apart from same-typed ones that use other prefixes in the same
 * container.
 */
package app.di2

import app.call2.CallControllerBase
import app.call2.CallEventDispatcher
import app.call2.CallParticipantController
import app.call2.CallSubscriptions
import app.presets.ui.SingleItemUseCase
import call.control.MessageSource
import call.control.UserActions
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ellavel.presenter.EllaVelPresenter

/**
 * PTV Call feature module.
 */
val EllaVelModule = module {
    single<UserActions>(named("EllaVelNotificationRepository"), definition = PtvNotificationsDefinition())
    factory<MessageSource>(named("EllaVelDataRepository"), definition = NlHandlerDefinition)
    factory<CallEventDispatcher>(named("EllaVelStateMachine"), definition = EllaVelStateMachineFactory)
    // The Interactor and Base controllers are both CallControllerBase, so only the qualifier
    // decides which implementation an injection gets.
    factory<CallControllerBase>(named("EllaVelInteractor"), definition = CallController2Factory)
    factory<EllaVelManager>(definition = EllaVelManagerDefinition)
    // The same qualifier can name three different types here because Koin keys a definition by
    // both type and qualifier.
    factory<SingleItemUseCase>(named("EllaVelBase"), definition = EllaVelFactory())
    factory<CallSubscriptions>(named("EllaVelBase"), definition = CallBaseFactory)
    factory<CallParticipantController>(named("EllaVelSipHandler"), definition = NotificationFactory2)
    factory<CallControllerBase>(named("EllaVelBase"), definition = FeatureFactoryDefinition)
    factory<EllaVelPresenter>(definition = EllaVelPresenterFactory)
}
