package app.di2

import app.emergency.events.EmergencyEventController
import org.koin.core.module.Module

/**
 * One factory binding in the root scope; nothing is queued for eager creation.
 */
object PlaceBindingsModule : (Module) -> Unit {
    override fun invoke(r: Module) {
        r.factory<EmergencyEventController>(definition = CallViewModelDefinition.instance)
    }
}
