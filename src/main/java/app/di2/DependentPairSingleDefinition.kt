/*
 * Koin definition that builds a RemoveFixedBeaconUseCase from the default SchedulerProvider and a
 * repository looked up by the BeaconRepository type, not BeaconLookup as in
 * BuildLevelsUseCaseDefinition.
 */
package app.di2

import app.beacon.placement.RemoveFixedBeaconUseCase
import app.beacon2.BeaconRepository
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DependentPairSingleDefinition : Function2<Scope, ParametersHolder, RemoveFixedBeaconUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoveFixedBeaconUseCase =
        RemoveFixedBeaconUseCase(
            repository = scope.get(BeaconRepository::class, null, null),
            schedulerProvider = scope.get(SchedulerProvider::class, null, null),
        )
}
