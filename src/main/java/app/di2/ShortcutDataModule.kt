package app.di2

import app.chat4.ChatCounters
import app.chat4.ChatRepository
import app.chat4.ChatSource
import app.chat4.ChatStore
import app.chat.selection.ChatSelectionViewModel
import app.errors.ErrorLookup
import app.errors.ErrorMessageResolver
import app.errors.SetSupplier
import chat.autocomplete.AutocompleteProvider
import chat.autocomplete.SuggestionSource
import chatlist.ChatListViewModel
import org.koin.core.module.Module

object ShortcutDataModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // The eight singles below each follow the same pattern: register with kind 1, then queue
        // for eager creation only when createdAtStart is set.
        // singles are queued for eager creation when the registry asks for it
        module.single<ErrorLookup>(definition = DatabaseFactory)
        module.single<SetSupplier>(definition = LinkedHashSetSupplierDefinition)
        module.single<AutocompleteProvider>(definition = ChatSearchRepositoryDefinition)
        module.single<SuggestionSource>(definition = X8ServiceDefinition)
        // ErrorMessageResolver is a shared single, so every consumer resolving it sees the same
        // instance.
        module.single<ErrorMessageResolver>(definition = ResourcesDefinition2)
        module.single<ChatCounters>(definition = ChatHistoryStoreDefinition)
        module.single<ChatSource>(definition = HeartbeatTrackerDefinition)
        module.single<ChatRepository>(definition = ChatRepositoryDefinition)
        // This app.chat4.ChatStore is a factory while the same package's ChatCounters, ChatSource
        // and ChatRepository are singles, so each lookup gets its own store.
        module.factory<ChatStore>(definition = ChatManagerFactory)
        module.factory<ChatSelectionViewModel>(definition = TransferViewModelDefinition)
        // chatlist.ChatListViewModel is a different class from the app.chat5 one bound in
        // FeatureModule, so both default bindings can exist.
        module.factory<ChatListViewModel>(definition = ViewModelFactory2)
    }
}
