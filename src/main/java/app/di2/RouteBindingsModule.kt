package app.di2

import app.device.HandlerBinding
import app.device.HardwareKeyReceiver
import app.device.WeakFeaturesReceiver
import app.diagnostics.PttCallRequestUseCase
import app.diagnostics.PttFeatures
import app.diagnostics.ReceiverHelper
import app.state.UserViewModel
import app.state.ui.StateLiveDataViewModel
import app.status2.StatusViewModel
import app.status2.TrackSelectionState
import app.usb.UsbTransport
import channelusecases.ObserveChannelChangesUseCase
import profileusecases.ObserveProfileUseCase
import org.koin.core.module.Module

/**
 * Registers two singles first, several factories, then one more single; order here does not gate
 * eager queueing, the module's createdAtStart does.
 */
object RouteBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // singles of a module created at start are queued for eager creation
        module.single<ReceiverHelper>(definition = StatusSingle)

        module.single<HardwareKeyReceiver>(definition = RoutePlannerDefinition)

        module.factory<WeakFeaturesReceiver>(definition = ManagerFactory)

        module.factory<StatusViewModel>(definition = ContactsViewModelDefinition)

        // A kind 2 factory, so each request for TrackSelectionState gets its own instance.
        module.factory<TrackSelectionState>(definition = ChatViewModelDefinition)

        module.factory<StateLiveDataViewModel>(definition = SubscriptionViewModelFactory)

        module.factory<PttFeatures>(definition = ProviderFactory)

        // CalroVelPresenter (the PttFeatures above) looks these two up in the root scope.
        module.factory<ObserveChannelChangesUseCase> { ObserveChannelChangesUseCase(get(), get()) }
        module.factory<ObserveProfileUseCase> { ObserveProfileUseCase(get(), get()) }

        module.factory<UserViewModel>(definition = UserViewModelDefinition)

        module.factory<HandlerBinding>(definition = HandlerBindingDefinition)

        // UsbTransport is a single, so one shared instance serves all lookups, and it is queued
        // for eager creation when the module is created at start.
        module.single<UsbTransport>(definition = PresenceSingleDefinition)

        module.factory<PttCallRequestUseCase>(definition = SettingsFactory)
    }
}
