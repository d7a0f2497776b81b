package app.di2

import app.disclosure.LocationViewModel
import definition.KeySpec
import os.SessionRegistry
import scope.Qualifiers

/**
 * LocationViewModel is bound as a factory, kind 2, creating a new instance per lookup.
 */
object DeviceBindingsModule : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        registerFactory(KeySpec(Qualifiers.DEFAULT, LocationViewModel::class, null, LoginViewModelDefinition, 2, emptyList()), sessionRegistry)
    }
}
