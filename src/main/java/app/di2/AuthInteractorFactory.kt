/*
 * Koin definition that creates an EmergencyEnabledUseCase. Its only dependency, the
 * SchedulerProvider, is resolved unqualified from the scope, and the params holder is unused.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.emergency4.EmergencyEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthInteractorFactory : (Scope, ParametersHolder) -> EmergencyEnabledUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): EmergencyEnabledUseCase {
        return EmergencyEnabledUseCase(
            scope.get(SchedulerProvider::class, null, null)
        )
    }
}
