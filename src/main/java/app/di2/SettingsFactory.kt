package app.di2

import app.diagnostics.DeviceFeatures
import app.diagnostics.PttCallRequestUseCase
import app.diff2.SchedulerProvider
import ps.ParametersHolder
import ss.Scope

/**
 * Builds the call request use case from the scheduler provider and device features; parameters are
 * ignored.
 */
internal object SettingsFactory : (Scope, ParametersHolder) -> PttCallRequestUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): PttCallRequestUseCase {
        return PttCallRequestUseCase(
            scope.b(SchedulerProvider::class, null, null),
            scope.b(DeviceFeatures::class, null, null)
        )
    }
}
