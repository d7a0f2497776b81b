package app.di2

import app.device.HandlerBinding
import app.device.HardwareKeyReceiver
import app.device.WeakFeaturesReceiver
import app.diagnostics.PttCallRequestUseCase
import app.diagnostics.PttFeatures
import diagnostics.ShortcutStore
import app.state.UserViewModel
import app.state.ui.StateLiveDataViewModel
import app.status2.StatusViewModel
import app.status2.TrackSelectionState
import app.usb.UsbTransport

/**
 * Registers two singles first, several factories, then one more single; order here does not gate
 * eager queueing, r.a does.
 */
object RouteBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        // This ShortcutStore comes from the diagnostics package and is a separate key from other
        // ShortcutStore classes bound elsewhere.
        var keySpec: ls.a_2<*> = ls.a_2(scopeId, ShortcutStore::class, null, StatusSingle, 1, deps)
        var instanceFactory = Singles.register(keySpec, r)
        // singles of a module created at start are queued for eager creation
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, HardwareKeyReceiver::class, null, routePlannerDefinition, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, WeakFeaturesReceiver::class, null, ManagerFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, StatusViewModel::class, null, ContactsViewModelDefinition, 2, deps)
        Factories.register(keySpec, r)

        // A kind 2 factory, so each request for TrackSelectionState gets its own instance.
        keySpec =
            ls.a_2(scopeId, TrackSelectionState::class, null, ChatViewModelDefinition, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, StateLiveDataViewModel::class, null, SubscriptionViewModelFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, PttFeatures::class, null, ProviderFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, UserViewModel::class, null, UserViewModelDefinition, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, HandlerBinding::class, null, HandlerBindingDefinition, 2, deps)
        Factories.register(keySpec, r)

        // UsbTransport is a single, so one shared instance serves all lookups, and it is queued
        // for eager creation when r.a is set.
        keySpec = ls.a_2(scopeId, UsbTransport::class, null, PresenceSingleDefinition, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, PttCallRequestUseCase::class, null, SettingsFactory, 2, deps)
        Factories.register(keySpec, r)
    }
}
