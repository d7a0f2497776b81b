/*
 * Adds a Koin factory for StreamPlayerViewModel to the given module, so every request builds a new
 * instance.
 */
package app.di2

import app.stream.StreamPlayerViewModel
import org.koin.core.module.Module

object CoreServicesModule2 : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<StreamPlayerViewModel>(definition = DialogViewModelDefinition)
    }
}
