/*
 * Binds EmergencyEventController as an unqualified factory; a new controller is built for each
 * injection.
 */
package app.di2

import app.emergency.events.EmergencyEventController
import org.koin.core.module.Module

object PlaceBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<EmergencyEventController>(definition = CallViewModelDefinition.instance)
    }
}
