package app.di2

import app.messages.ShortcutHandler
import app.messages.ShortcutStore
import app.messages.StatusMessageSource
import app.mvp.BasePresenter
import app.shortcut.PresetSource
import app.shortcut.StatusMessageShortcut2
import app.shortcut.ShortcutMapper
import app.status.StatusMessageMapper
import feature.shortcut.ShortcutPresenter
import app.shortcuts2.ShortcutController
import app.shortcuts2.StatusMessageDao
import statusmessages.StatusMessageStore
import ui.ShortcutViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier

object StatusPresenterModule : (Module) -> Unit {
    override fun invoke(r: Module) {
        // Singles here are registered before factories of the same module; each single is queued
        // only when the module is created at start.
        // singles of a module created at start are queued for eager creation
        r.single<StatusMessageStore>(definition = StatusMessageCacheSingleton)

        r.single<StatusMessageSource>(definition = ComponentBindingDefinition.instance)

        // Fully qualified because StatusMessageStore from a different package is imported above;
        // the two classes are distinct keys.
        r.factory<app.shortcuts2.StatusMessageStore>(definition = CallStateCoordinatorDefinition.instance)

        // This ShortcutStore is the one imported from the messages package, a different key from
        // same-named types bound in other modules.
        r.single<ShortcutStore>(definition = ShortcutStoreProvider)

        r.single<StatusMessageDao>(definition = ShortcutFeatureDefinition)

        r.factory<StatusMessageMapper>(definition = ReceiverFactoryDefinition)

        r.factory<ShortcutMapper>(definition = PresetFactoryDefinition)

        r.factory<ShortcutHandler>(definition = EmptyRepositoryFactory)

        r.factory<PresetSource>(definition = ConfigFactory)

        r.factory<ShortcutController>(definition = QiServiceDefinition)

        r.factory<StatusMessageShortcut2>(definition = SignalStateDefinition)

        r.factory<ShortcutViewModel>(definition = ChatViewModelDefinition2)

        // Qualified by name so further BasePresenter bindings can coexist; callers must
        // request this exact qualifier.
        r.factory<BasePresenter<*, *>>(StringQualifier("StatusMessageShortcutPresenter"), definition = ShortcutPresenterFactory)
    }
}
