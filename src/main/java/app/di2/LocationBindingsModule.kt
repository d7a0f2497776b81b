package app.di2

import floorplan.FloorPlansProvider
import app.floorplan.FloorPlanViewModel

/**
 * Both bindings are kind 2 factories, so this module never adds to r.c regardless of r.a.
 */
object LocationBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        var keySpec: ls.a_2<*> = ls.a_2(scopeId, FloorPlansProvider::class, null, FloorPlansProviderDefinition, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, FloorPlanViewModel::class, null, FloorPlanViewModelDefinition, 2, deps)
        Factories.register(keySpec, r)
    }
}
