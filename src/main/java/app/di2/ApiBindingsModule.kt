/*
 * Registers EmergencyFeatureUseCase as a factory, so each lookup builds a fresh instance.
 */
package app.di2

import app.emergency4.EmergencyFeatureUseCase
import org.koin.core.module.Module

object ApiBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<EmergencyFeatureUseCase>(definition = PresenceFactory)
    }
}
