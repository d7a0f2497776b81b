/*
 * Adds a Koin factory for LocationViewModel to the given module, so every request builds a new
 * instance.
 */
package app.di2

import app.disclosure.LocationViewModel
import org.koin.core.module.Module

object DeviceBindingsModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<LocationViewModel>(definition = LoginViewModelDefinition)
    }
}
