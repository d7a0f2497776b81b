package app.di2

import app.debugconfig.ServerConfigViewModel
import app.debugconfig2.DebugUserConfigViewModel
import definition.KeySpec
import os.SessionRegistry
import scope.Qualifiers
import debugflags.DebugFlagsViewModel

/**
 * The three debug view models are factories, so each screen lookup builds its own instance with no
 * shared state.
 */
object PresenterModule : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        registerFactory(KeySpec(Qualifiers.DEFAULT, DebugUserConfigViewModel::class, null, ViewModelDefinition2, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ServerConfigViewModel::class, null, ResourceViewModelDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, DebugFlagsViewModel::class, null, ProfileViewModelDefinition, 2, emptyList()), sessionRegistry)
    }
}
