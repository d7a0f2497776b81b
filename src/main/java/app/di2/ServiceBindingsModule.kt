/*
 * Registers NfcViewModel as a Koin factory on the given module, so each lookup yields a new
 * instance.
 */
package app.di2

import app.nfc.NfcViewModel
import org.koin.core.module.Module

object ServiceBindingsModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<NfcViewModel>(definition = ProfileViewModelFactory)
    }
}
