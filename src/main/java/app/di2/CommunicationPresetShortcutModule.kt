package app.di2

import app.alert.AlertService
import app.alert.AlertStore
import app.communication.shortcut.PresetShortcutDao
import app.communication.shortcut.PresetShortcutStore
import app.mvp.BasePresenter
import app.preset.SelectRouteReceiversViewModel
import app.receivers.select.UserListViewModel2
import app.ui.presets.PresetTitleGenerator
import app.emergency.userfilter.UserFilterViewModel
import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import definition.KeySpec
import presetshortcut.PresetShortcutPolicy
import holder.KeyHolder
import keys.StringKey
import os.SessionRegistry
import scope.Qualifiers

object CommunicationPresetShortcutModule : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        val presetShortcutDao = registerSingle(KeySpec(Qualifiers.DEFAULT, PresetShortcutDao::class, null, PresetShortcutDaoDefinition, 1, emptyList()), sessionRegistry)
        // singles are queued for eager creation when the registry asks for it
        if (sessionRegistry.createdAtStart) {
            // Queued only when createdAtStart is set; otherwise the DAO is built on first lookup.
            sessionRegistry.eagerInstances.add(presetShortcutDao)
        }
        val alertStore = registerSingle(KeySpec(Qualifiers.DEFAULT, AlertStore::class, null, CommunicationPresetDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(alertStore)
        }
        registerFactory(KeySpec(Qualifiers.DEFAULT, CommunicationPresetShortcutMapper::class, null, PresetMapperFactoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, PresetShortcutPolicy::class, null, EmptyStateFactory, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, AlertService::class, null, AlertServiceDefinition, 2, emptyList()), sessionRegistry)
        // This factory is registered through sessionRegistry.register with a KeyHolder directly
        // rather than registerFactory, and nothing is queued for eager creation.
        sessionRegistry.register(KeyHolder(KeySpec(Qualifiers.DEFAULT, PresetShortcutStore::class, null, ItemFactoryDefinition, 2, emptyList())))
        // The StringKey qualifier separates this BasePresenter from any other BasePresenter
        // binding; lookups must pass the same key string to reach it.
        registerFactory(KeySpec(Qualifiers.DEFAULT, BasePresenter::class, StringKey("CommunicationPresetShortcutPresenter"), ParameterizedDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, PresetTitleGenerator::class, null, ComposedFactoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, UserFilterViewModel::class, null, ItemViewModelDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, UserListViewModel2::class, null, ChatViewModelDefinition3, 2, emptyList()), sessionRegistry)
        // The remaining view models and helpers are factories, so none are created at start-up.
        registerFactory(KeySpec(Qualifiers.DEFAULT, SelectRouteReceiversViewModel::class, null, SelectRouteReceiversDefinition, 2, emptyList()), sessionRegistry)
    }
}
