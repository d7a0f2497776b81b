/*
 * Adds a Koin factory for SecondaryService to the given module, so every request builds a new
 * instance.
 */
package app.di2

import secondary.SecondaryService
import org.koin.core.module.Module

object SecondaryBindingsModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<SecondaryService>(definition = SecondaryServiceDefinition)
    }
}
