package app.di2

import app.listeners.PinListViewModel
import definition.KeySpec
import os.SessionRegistry
import scope.Qualifiers

/**
 * PinListViewModel is bound as a factory, kind 2, giving a new instance per lookup.
 */
object CacheBindingsModule : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        registerFactory(KeySpec(Qualifiers.DEFAULT, PinListViewModel::class, null, PinListViewModelDefinition, 2, emptyList()), sessionRegistry)
    }
}
