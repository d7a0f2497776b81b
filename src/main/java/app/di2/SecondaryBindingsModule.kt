package app.di2

import definition.KeySpec
import secondary.SecondaryService
import os.SessionRegistry
import scope.Qualifiers

/**
 * SecondaryService is bound as a factory, kind 2, so each lookup creates a new instance.
 */
object SecondaryBindingsModule : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        registerFactory(KeySpec(Qualifiers.DEFAULT, SecondaryService::class, null, SecondaryServiceDefinition, 2, emptyList()), sessionRegistry)
    }
}
