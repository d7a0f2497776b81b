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
    override fun invoke(module: Module) {
        // Singles here are registered before factories of the same module; each single is queued
        // only when the module is created at start.
        // singles of a module created at start are queued for eager creation
        module.single<StatusMessageStore>(definition = StatusMessageCacheSingleton)

        module.single<StatusMessageSource>(definition = ComponentBindingDefinition.instance)

        // Fully qualified because StatusMessageStore from a different package is imported above;
        // the two classes are distinct keys.
        module.factory<app.shortcuts2.StatusMessageStore>(definition = CallStateCoordinatorDefinition.instance)

        // This ShortcutStore is the one imported from the messages package, a different key from
        // same-named types bound in other modules.
        module.single<ShortcutStore>(definition = ShortcutStoreProvider)

        module.single<StatusMessageDao>(definition = ShortcutFeatureDefinition)

        module.factory<StatusMessageMapper>(definition = ReceiverFactoryDefinition)

        module.factory<ShortcutMapper>(definition = PresetFactoryDefinition)

        module.factory<ShortcutHandler>(definition = EmptyRepositoryFactory)

        module.factory<PresetSource>(definition = ConfigFactory)

        module.factory<ShortcutController>(definition = QiServiceDefinition)

        module.factory<StatusMessageShortcut2>(definition = SignalStateDefinition)

        module.factory<ShortcutViewModel>(definition = ChatViewModelDefinition2)

        // Qualified by name so further BasePresenter bindings can coexist; callers must
        // request this exact qualifier.
        module.factory<BasePresenter<*, *>>(StringQualifier("StatusMessageShortcutPresenter"), definition = ShortcutPresenterFactory)
    }
}
