package app.di2

import com.norvivex.flex.features.my_norvivex.data.config.MyNorvivexConfigMapper
import config.RemoteConfigSync
import shortcuts2.ShortcutsViewModel
import app.shortcuts.ui.ShortcutsSelectorViewModel
import app.shortcut.sync.ShortcutCache
import shortcutsync.ShortcutStore
import app.shortcut.sync.ShortcutStore2
import shortlist.ShortlistItemHolder
import shortlist.ShortlistSource

/**
 * Registers this module's bindings into r; every binding uses the root scope id and an empty
 * secondary-type list.
 */
object CoreServicesModule3 : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        // Kind 1 goes through Singles and yields a factory that may be queued for eager start;
        // kind 2 goes through Factories and is never queued.
        var keySpec: ls.a_2<*> = ls.a_2(scopeId, ShortcutStore2::class, null, PairedServiceDefinition, 1, deps)
        var instanceFactory = Singles.register(keySpec, r)
        // singles of a module created at start are queued for eager creation
        if (r.a) {
            r.c.add(instanceFactory)
        }

        // Each binding is keyed by class plus qualifier, so two unqualified bindings of one class
        // in one scope would collide.
        keySpec = ls.a_2(scopeId, ShortcutCache::class, null, ComposedServiceDefinition, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, MyNorvivexConfigMapper::class, null, ConfigMapperDefinition, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, RemoteConfigSync::class, null, SyncServiceDefinition, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, ShortcutStore::class, null, ServiceBundleSingleton, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, ShortlistItemHolder::class, null, SettingsSingleton, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, ShortlistSource::class, null, ExampleServiceFactory, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        // View models are kind 2 factories, so each lookup builds a fresh instance rather than
        // sharing one.
        keySpec = ls.a_2(scopeId, ShortcutsViewModel::class, null, ViewModelFactory3, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, ShortcutsSelectorViewModel::class, null, ViewModelFactory5, 2, deps)
        Factories.register(keySpec, r)
    }
}
