/*
 * Registers the emergency feature's manager, timer, store, use cases and view model, all as
 * factories, so every injection builds a new instance.
 */
package app.di2

import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel
import app.emergency5.EmergencyManager
import app.emergency5.EmergencyTimer
import app.emergency6.EmergencyNotificationHandler
import app.emergency4.EmergencyStateUseCase
import app.emergency8.DeferredEmergencyStore
import org.koin.dsl.module
import app.emergency4.EmergencyEnabledUseCase
import app.emergency4.EmergencyUseCase
import app.emergency4.FeatureUpdateUseCase

/**
 * Emergency feature module.
 */
val EmergencyModule = module {
    factory<EmergencyManager>(definition = RouteStateDefinition.instance)
    factory<EmergencyRedViewModel>(definition = EmergencyRedViewModelFactory)
    factory<EmergencyNotificationHandler>(definition = EmergencyNotificationManagerFactory)
    factory<EmergencyTimer>(definition = GroupManagerDefinition)
    factory<EmergencyStateUseCase>(definition = CallFactoryDefinition2)
    // Unlike the other bindings, this one calls the constructor directly. Each get() infers its
    // type from the parameter and resolves an unqualified definition, and it fails at lookup time
    // if none is loaded.
    factory { EmergencyUseCase(get(), get()) }
    factory<EmergencyEnabledUseCase>(definition = AuthInteractorFactory)
    factory<DeferredEmergencyStore>(definition = TelemetryFactoryDefinition)
    factory<FeatureUpdateUseCase>(definition = FeatureUpdateUseCaseFactory)
}
