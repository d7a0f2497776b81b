package app.di2

import com.norvivex.flex.features.my_norvivex.data.config.MyNorvivexConfigMapper
import config.RemoteConfigSync
import shortcuts2.ShortcutsViewModel
import app.shortcuts.ui.ShortcutsSelectorViewModel
import app.shortcut.sync.ShortcutCache
import app.shortcut.sync.ShortcutStore
import app.shortcut.sync.ShortcutStore2
import shortlist.ShortlistItemHolder
import shortlist.ShortlistSource
import org.koin.core.module.Module
import org.koin.core.definition.Kind

/**
 * Registers this module's bindings into module; every binding uses the root scope id and an empty
 * secondary-type list.
 */
object CoreServicesModule3 : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Singles may be queued for eager start; factories are never queued.
        // singles of a module created at start are queued for eager creation
        module.single<ShortcutStore2>(definition = PairedServiceDefinition)

        // Each binding is keyed by class plus qualifier, so two unqualified bindings of one class
        // in one scope would collide.
        module.single<ShortcutCache>(definition = ComposedServiceDefinition)

        module.single<MyNorvivexConfigMapper>(definition = ConfigMapperDefinition)

        module.single<RemoteConfigSync>(definition = SyncServiceDefinition)

        module.single<ShortcutStore>(definition = ServiceBundleSingleton)

        module.single<ShortlistItemHolder>(definition = SettingsSingleton)

        module.single<ShortlistSource>(definition = ExampleServiceFactory)

        // View models are kind 2 factories, so each lookup builds a fresh instance rather than
        // sharing one.
        module.factory<ShortcutsViewModel>(definition = ViewModelFactory3)

        module.factory<ShortcutsSelectorViewModel>(definition = ViewModelFactory5)
    }
}
