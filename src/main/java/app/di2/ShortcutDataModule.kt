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
import definition.KeySpec
import os.SessionRegistry
import scope.Qualifiers

object ShortcutDataModule : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        // The eight singles below each follow the same pattern: register with kind 1, then queue
        // for eager creation only when createdAtStart is set.
        val errorLookup = registerSingle(KeySpec(Qualifiers.DEFAULT, ErrorLookup::class, null, DatabaseFactory, 1, emptyList()), sessionRegistry)
        // singles are queued for eager creation when the registry asks for it
        if (sessionRegistry.createdAtStart) {
            // Skipping this add leaves ErrorLookup to be created on first lookup instead of at
            // start-up.
            sessionRegistry.eagerInstances.add(errorLookup)
        }
        val setSupplier = registerSingle(KeySpec(Qualifiers.DEFAULT, SetSupplier::class, null, SetSupplierDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(setSupplier)
        }
        val autocompleteProvider = registerSingle(KeySpec(Qualifiers.DEFAULT, AutocompleteProvider::class, null, AutocompleteProviderDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(autocompleteProvider)
        }
        val suggestionSource = registerSingle(KeySpec(Qualifiers.DEFAULT, SuggestionSource::class, null, SuggestionSourceDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(suggestionSource)
        }
        // ErrorMessageResolver is a shared single, so every consumer resolving it sees the same
        // instance.
        val errorMessageResolver = registerSingle(KeySpec(Qualifiers.DEFAULT, ErrorMessageResolver::class, null, ResourcesDefinition2, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(errorMessageResolver)
        }
        val chatCounters = registerSingle(KeySpec(Qualifiers.DEFAULT, ChatCounters::class, null, ChatHistoryStoreDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(chatCounters)
        }
        val chatSource = registerSingle(KeySpec(Qualifiers.DEFAULT, ChatSource::class, null, HeartbeatTrackerDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(chatSource)
        }
        val chatRepository = registerSingle(KeySpec(Qualifiers.DEFAULT, ChatRepository::class, null, ChatRepositoryDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(chatRepository)
        }
        // This app.chat4.ChatStore is a factory while the same package's ChatCounters, ChatSource
        // and ChatRepository are singles, so each lookup gets its own store.
        registerFactory(KeySpec(Qualifiers.DEFAULT, ChatStore::class, null, ChatStoreFactoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ChatSelectionViewModel::class, null, TransferViewModelDefinition, 2, emptyList()), sessionRegistry)
        // chatlist.ChatListViewModel is a different class from the app.chat5 one bound in
        // FeatureModule, so both default bindings can exist.
        registerFactory(KeySpec(Qualifiers.DEFAULT, ChatListViewModel::class, null, ViewModelFactory2, 2, emptyList()), sessionRegistry)
    }
}
