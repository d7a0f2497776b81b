/*
 * Koin definition that builds a BuildLevelsUseCase from two dependencies looked up in the calling
 * scope: a BeaconLookup as its repository and a SchedulerProvider.
 */
package app.di2

import app.beacon.placement.BuildLevelsUseCase
import app.beacon2.BeaconLookup
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuildLevelsUseCaseDefinition : Function2<Scope, ParametersHolder, BuildLevelsUseCase> {
    /**
     * Both lookups pass a null qualifier and null parameters, so the default binding of each type
     * is used, and Koin raises an error if either type is unbound.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BuildLevelsUseCase =
        BuildLevelsUseCase(
            repository = scope.get(BeaconLookup::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
        )
}
