/*
 * Koin definition that builds a PttCallRequestUseCase from the scope's SchedulerProvider and
 * DeviceFeatures, both resolved without a qualifier. ApServiceFactory resolves DeviceFeatures the
 * same way.
 */
package app.di2

import app.diagnostics.DeviceFeatures
import app.diagnostics.PttCallRequestUseCase
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsFactory : (Scope, ParametersHolder) -> PttCallRequestUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): PttCallRequestUseCase {
        return PttCallRequestUseCase(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(DeviceFeatures::class, null, null)
        )
    }
}
