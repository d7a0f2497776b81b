/*
 * Adds a Koin factory for PinListViewModel to the module it is invoked with, so each lookup builds
 * a new instance.
 */
package app.di2

import app.listeners.PinListViewModel
import org.koin.core.module.Module

object CacheBindingsModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<PinListViewModel>(definition = PinListViewModelDefinition)
    }
}
