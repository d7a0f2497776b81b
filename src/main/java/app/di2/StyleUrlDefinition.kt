/*
 * Koin definition for BuildingLayerController. Its first argument is a two-argument function that
 * the caller must pass at index 0. MapConfigSource, the style URL use case and SchedulerProvider
 * come from the scope.
 */
package app.di2

import app.buildings.BuildingLayerController
import app.diff2.SchedulerProvider
import com.norvivex.flex.features.calterix_positioning.GetCalterixStyleUrlUseCase
import positioning.MapConfigSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StyleUrlDefinition : Function2<Scope, ParametersHolder, BuildingLayerController> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): BuildingLayerController {
		return BuildingLayerController(parameters.elementAt(0, Function2::class), scope.get<MapConfigSource>(), scope.get<GetCalterixStyleUrlUseCase>(), scope.get<SchedulerProvider>())
	}
}
