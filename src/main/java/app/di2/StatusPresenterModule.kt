package app.di2

import app.messages.ShortcutHandler
import messages.ShortcutStore
import app.messages.StatusMessageSource
import app.mvp.BasePresenter
import app.shortcut.PresetSource
import app.shortcut.StatusMessageShortcut2
import app.shortcut.ShortcutMapper
import shortcutpresenter.ShortcutPresenter
import app.shortcuts2.ShortcutController
import app.shortcuts2.StatusMessageDao
import statusmessages.StatusMessageStore
import ui.ShortcutViewModel

object StatusPresenterModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        // Singles here are registered before factories of the same module; each single is queued
        // only when r.a is set.
        var keySpec: ls.a_2<*> = ls.a_2(scopeId, StatusMessageStore::class, null, StatusMessageStoreSingleton, 1, deps)
        var instanceFactory = Singles.register(keySpec, r)
        // singles of a module created at start are queued for eager creation
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, StatusMessageSource::class, null, ComponentBindingDefinition, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        // Fully qualified because StatusMessageStore from a different package is imported above;
        // the two classes are distinct keys.
        keySpec = ls.a_2(scopeId, status.StatusMessageStore::class, null, CallStateCoordinatorDefinition, 2, deps)
        Factories.register(keySpec, r)

        // This ShortcutStore is the one imported from the messages package, a different key from
        // same-named types bound in other modules.
        keySpec = ls.a_2(scopeId, ShortcutStore::class, null, MessageShortcutStoreDefinition, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, StatusMessageDao::class, null, ShortcutFeatureDefinition, 1, deps)
        instanceFactory = Singles.register(keySpec, r)
        if (r.a) {
            r.c.add(instanceFactory)
        }

        keySpec = ls.a_2(scopeId, ShortcutMapper::class, null, ReceiverFactoryDefinition, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, BasePresenter::class, null, PresetFactoryDefinition, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, ShortcutHandler::class, null, EmptyRepositoryFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, PresetSource::class, null, ConfigFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, ShortcutController::class, null, ShortcutControllerDefinition, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, StatusMessageShortcut2::class, null, SignalStateDefinition, 2, deps)
        Factories.register(keySpec, r)

        // indexed directly as a factory instance
        keySpec = ls.a_2(scopeId, ShortcutViewModel::class, null, ShortcutViewModelDefinition, 2, deps)
        r.a(ms.a_2(keySpec))

        // Qualified by name so further ShortcutPresenter bindings can coexist; callers must
        // request this exact qualifier.
        keySpec =
            ls.a_2(scopeId, ShortcutPresenter::class, qs.b_2("StatusMessageShortcutPresenter"), ParameterizedWiFactory, 2, deps)
        Factories.register(keySpec, r)
    }
}
