package app.di2

import floorplan.FloorPlansProvider
import app.floorplan.FloorPlanViewModel
import app.callback.Trigger
import org.koin.core.module.Module

/**
 * Both bindings are kind 2 factories, so this module never queues anything for eager creation.
 */
object LocationBindingsModule : (Module) -> Unit {
    override fun invoke(r: Module) {
        r.factory<FloorPlansProvider>(definition = FloorPlansRepositoryFactory)

        r.factory<FloorPlanViewModel>(definition = FloorPlanViewModelFactory)
        r.factory<Trigger>(definition = BackgroundLocationPermissionFactory)
    }
}
