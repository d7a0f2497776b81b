package app.di2

import app.nfc.NfcViewModel
import org.koin.core.module.Module

object ServiceBindingsModule : Function1<Module, Unit> {
    override fun invoke(sessionRegistry: Module) {
        // NfcViewModel is bound as a factory, kind 2, so every lookup builds a new one.
        sessionRegistry.factory<NfcViewModel>(definition = ProfileViewModelFactory)
    }
}
