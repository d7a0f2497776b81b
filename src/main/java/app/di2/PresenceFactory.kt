/*
 * Koin definition that creates an EmergencyFeatureUseCase. It resolves its single
 * SchedulerProvider dependency unqualified from the scope and ignores the params holder.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.emergency4.EmergencyFeatureUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PresenceFactory : (Scope, ParametersHolder) -> EmergencyFeatureUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): EmergencyFeatureUseCase {
        return EmergencyFeatureUseCase(
            scope.get(SchedulerProvider::class, null, null)
        )
    }
}
