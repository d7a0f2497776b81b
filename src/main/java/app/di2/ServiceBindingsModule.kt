package app.di2

import app.nfc.NfcViewModel
import definition.KeySpec
import os.SessionRegistry
import scope.Qualifiers

object ServiceBindingsModule : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        // NfcViewModel is bound as a factory, kind 2, so every lookup builds a new one.
        registerFactory(KeySpec(Qualifiers.DEFAULT, NfcViewModel::class, null, ProfileViewModelFactory, 2, emptyList()), sessionRegistry)
    }
}
