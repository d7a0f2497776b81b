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
    override fun invoke(r: Module) {
        // singles of a module created at start are queued for eager creation
        r.single<ReceiverHelper>(definition = StatusSingle)

        r.single<HardwareKeyReceiver>(definition = RoutePlannerDefinition)

        r.factory<WeakFeaturesReceiver>(definition = ManagerFactory)

        r.factory<StatusViewModel>(definition = ContactsViewModelDefinition)

        // A kind 2 factory, so each request for TrackSelectionState gets its own instance.
        r.factory<TrackSelectionState>(definition = ChatViewModelDefinition)

        r.factory<StateLiveDataViewModel>(definition = SubscriptionViewModelFactory)

        r.factory<PttFeatures>(definition = ProviderFactory)

        // CalroVelPresenter (the PttFeatures above) looks these two up in the root scope.
        r.factory<ObserveChannelChangesUseCase> { ObserveChannelChangesUseCase(get(), get()) }
        r.factory<ObserveProfileUseCase> { ObserveProfileUseCase(get(), get()) }

        r.factory<UserViewModel>(definition = UserViewModelDefinition)

        r.factory<HandlerBinding>(definition = HandlerBindingDefinition)

        // UsbTransport is a single, so one shared instance serves all lookups, and it is queued
        // for eager creation when the module is created at start.
        r.single<UsbTransport>(definition = PresenceSingleDefinition)

        r.factory<PttCallRequestUseCase>(definition = SettingsFactory)
    }
}
