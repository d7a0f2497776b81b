package app.di2

import floorplan.FloorPlansProvider
import app.floorplan.FloorPlanViewModel
import app.callback.Trigger
import org.koin.core.module.Module

/**
 * Both bindings are kind 2 factories, so this module never queues anything for eager creation.
 */
object LocationBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<FloorPlansProvider>(definition = FloorPlansRepositoryFactory)

        module.factory<FloorPlanViewModel>(definition = FloorPlanViewModelFactory)
        module.factory<Trigger>(definition = BackgroundLocationPermissionFactory)
    }
}
