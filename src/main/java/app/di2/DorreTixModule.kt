/*
 * Wires the Koin bindings for this call flow: one shared notification repository, plus factories
 * for the data source, state machine, controllers, subscriptions and view model. Most bindings
 * carry a DorreTix-prefixed qualifier, so consumers must ask with the same name. MiveNixController
 * and PtvMViewModel are bound by type alone.
 */
package app.di2

import app.call2.CallControllerBase
import app.call2.CallEventDispatcher
import app.call2.CallParticipantController
import app.call2.CallSubscriptions
import app.callflow.MiveNixController
import app.presets.ui.SingleItemUseCase
import call.control.MessageSource
import call.control.UserActions
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.ptt.call.PtvMViewModel

val DorreTixModule = module {
    // As a single, this object is created once per container and shared by every consumer that
    // asks for this qualifier.
    single<UserActions>(named("DorreTixNotificationRepository"), definition = CallNotificationDefinition())
    factory<MessageSource>(named("DorreTixDataRepository"), definition = NotificationHandlerDefinition.instance)
    factory<CallEventDispatcher>(named("DorreTixStateMachine"), definition = SipHandlerDefinition())
    factory<CallControllerBase>(named("DorreTixInteractor"), definition = DorreTixInteractorDefinition)
    factory<MiveNixController>(definition = MiveNixControllerDefinition)
    // "DorreTixBase" labels three different types, which is allowed because lookup uses type plus
    // qualifier.
    factory<SingleItemUseCase>(named("DorreTixBase"), definition = DorreTixDefinition)
    factory<CallSubscriptions>(named("DorreTixBase"), definition = DorreTixFactory)
    factory<CallParticipantController>(named("DorreTixSipHandler"), definition = NotificationFactory)
    factory<CallControllerBase>(named("DorreTixBase"), definition = FeatureProviderFactory)
    factory<PtvMViewModel>(definition = ViewModelDefinition)
}
