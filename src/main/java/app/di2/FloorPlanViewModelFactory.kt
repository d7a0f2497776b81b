/*
 * Builds a FloorPlanViewModel from the scope's FloorPlansProvider and SchedulerProvider, and
 * ignores the parameters holder.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.floorplan.FloorPlanViewModel
import floorplan.FloorPlansProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for FloorPlanViewModel
 *
 * Gets FloorPlansProvider + SchedulerProvider.
 */
object FloorPlanViewModelFactory : Function2<Scope, ParametersHolder, FloorPlanViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FloorPlanViewModel {
        val floorPlansProvider = scope.get<FloorPlansProvider>(FloorPlansProvider::class, null, null)
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        // Each call creates a new view model. Whether the two services are shared between view
        // models depends on how they are bound in the scope.
        return FloorPlanViewModel(floorPlansProvider, schedulerProvider)
    }
}
