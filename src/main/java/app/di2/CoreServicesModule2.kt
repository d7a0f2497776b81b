package app.di2

import app.stream.StreamPlayerViewModel
import definition.KeySpec
import os.SessionRegistry
import scope.Qualifiers

/**
 * Applying this module to a registry adds one factory binding, so each lookup of
 * StreamPlayerViewModel gets a fresh instance.
 */
object CoreServicesModule2 : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        registerFactory(KeySpec(Qualifiers.DEFAULT, StreamPlayerViewModel::class, null, DialogViewModelDefinition, 2, emptyList()), sessionRegistry)
    }
}
