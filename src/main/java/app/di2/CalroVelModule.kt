/*
 * Declares the Koin bindings for this call feature. One UserMapper and two qualified singles are
 * shared, and every other binding is a factory that builds a new instance on each lookup. Several
 * interfaces are bound more than once and differ only by a named qualifier, so a consumer must
 * request the same qualifier to get the intended implementation. Definition expressions written
 * with parentheses are evaluated once, when the module block runs.
 */
package app.di2

import app.call2.CallControllerBase
import app.call2.CallEventDispatcher
import app.call2.CallListener
import app.call2.CallParticipantController
import app.call2.EventNames
import app.emergency4.EmergencyUseCase
import app.presets.ui.ListIdUseCase
import app.presets.ui.PresetListUseCase
import app.presets.ui.PresetSyncUseCase
import app.presets.ui.SingleItemUseCase
import app.presets.ui.StatusStreamUseCase
import app.user.mapping.UserMapper
import call.control.MessageSource
import call.control.UserActions
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelManager
import com.norvivex.flex.features.fdx_call.presentation.view.CallViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import usecase.ObserveUserUseCase

/**
 * FDX Call feature module.
 */
val CalroVelModule = module {
    // UserMapper is an unqualified single, so there is one shared instance for every consumer
    // that requests the type. Another unqualified UserMapper definition loaded into the same
    // Koin instance would clash with it.
    single<UserMapper>(definition = AdapterFactory)
    // These qualifier strings must match exactly at each injection site, because a lookup without
    // the qualifier does not find these two singles.
    single<EventNames>(named("CalroVelNotificationMessages"), definition = FdxEventNamesDefinition)
    single<UserActions>(named("CalroVelNotificationRepository"), definition = NotificationMessagesDefinition)
    factory<MessageSource>(named("CalroVelDataRepository"), definition = HandlerDefinition)
    factory<PresetListUseCase>(definition = CalroVelFactory2())
    // This unqualified dispatcher and the CalroVelStateMachine one come from separate
    // CalroVelStateMachineFactory() calls, so each has its own definition object, and each lookup
    // still yields a fresh instance.
    factory<CallEventDispatcher>(definition = CalroVelStateMachineFactory())
    factory<CallParticipantController>(named("CalroVelSipHandler"), definition = CalroVelNotificationFactory())
    factory<CallEventDispatcher>(named("CalroVelStateMachine"), definition = CalroVelStateMachineFactory())
    factory<CallControllerBase>(named("CalroVelInteractor"), definition = CalroVelStateMachineDefinition())
    factory<CalroVelManager>(definition = CalroVelManagerFactory)
    factory<SingleItemUseCase>(named("CalroVelBase"), definition = CallHandlerFactory())
    factory<CallParticipantController>(definition = CalroVelNotificationFactory())
    factory<PresetSyncUseCase>(definition = CalroVelWrapperDefinition())
    factory<CallListener>(definition = MapDisplayDefinition)
    factory<ListIdUseCase>(definition = CalroVelDefinition())
    factory<StatusStreamUseCase>(definition = CallSipFactoryDefinition())
    factory<CallControllerBase>(named("CalroVelBase"), definition = FeatureValueProvider)
    factory<ObserveUserUseCase>(definition = CallFactoryDefinition())
    // This binding is keyed by the type alone, which is the same key as the EmergencyUseCase
    // definition in EmergencyModule.
    factory<EmergencyUseCase>(definition = EmergencyUseCaseFactory)
    factory<CallViewModel>(definition = CalroVelViewModelDefinition)
}
