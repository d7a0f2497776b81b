/*
 * Koin definition that builds the map config use case from the MapConfigRepository, the API key
 * use case and the SchedulerProvider. Each is resolved from the scope in that constructor order,
 * with no caller parameters.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.mapconfig.MapConfigRepository
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import calterix.positioning.CalterixMapConfigUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PositioningPresenterFactory : Function2<Scope, ParametersHolder, CalterixMapConfigUseCaseImpl> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): CalterixMapConfigUseCaseImpl {
		return CalterixMapConfigUseCaseImpl(scope.get<MapConfigRepository>(), scope.get<GetCalterixApiKeyUseCase>(), scope.get<SchedulerProvider>())
	}
}
