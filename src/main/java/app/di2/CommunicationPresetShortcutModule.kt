/*
 * Registers the communication preset shortcut bindings on the Koin module passed to invoke. The
 * shortcut DAO and the alert store are singles, so every consumer shares one instance for the
 * container's lifetime. The rest are factories, so each lookup builds a new object. Each binding
 * names a definition object that constructs the instance, and its dependencies are looked up only
 * when an instance is requested.
 */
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
import shortcutlist.PresetShortcutPolicy
import keys.StringKey
import org.koin.core.module.Module

object CommunicationPresetShortcutModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // singles are queued for eager creation when the registry asks for it
        // Queued only when createdAtStart is set; otherwise the DAO is built on first lookup.
        module.single<PresetShortcutDao>(definition = PresetShortcutDaoProvider)
        // As a single, every AlertStore lookup in the container returns the same instance.
        module.single<AlertStore>(definition = CommunicationPresetDefinition)
        module.factory<CommunicationPresetShortcutMapper>(definition = PresetMapperFactoryDefinition)
        module.factory<PresetShortcutPolicy>(definition = EmptyStateFactory)
        module.factory<AlertService>(definition = CommunicationActionsFactory)
        // Nothing is queued for eager creation for this factory.
        module.factory<PresetShortcutStore>(definition = ItemFactoryDefinition)
        // Koin keys a definition on its erased class plus qualifier, so this StringKey separates
        // this presenter from any other BasePresenter binding; a lookup must pass an equal key to
        // reach it.
        module.factory<BasePresenter<*, *>>(StringKey("CommunicationPresetShortcutPresenter"), definition = ParameterizedDefinition)
        module.factory<PresetTitleGenerator>(definition = ComposedFactoryDefinition)
        module.factory<UserFilterViewModel>(definition = ItemViewModelDefinition)
        // The definition is read from the instance member of ChatViewModelDefinition3 rather than
        // passed as the object itself.
        module.factory<UserListViewModel2>(definition = ChatViewModelDefinition3.instance)
        module.factory<SelectRouteReceiversViewModel>(definition = SelectRouteReceiversViewModelFactory)
    }
}
