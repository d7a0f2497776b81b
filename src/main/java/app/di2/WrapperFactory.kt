/*
 * Builds a SaveFixedBeaconUseCase from the scope's unqualified BeaconRepository and
 * SchedulerProvider bindings, in that order; the ParametersHolder is never read, so parameters
 * passed at injection are dropped.
 */
package app.di2

import app.beacon.placement.SaveFixedBeaconUseCase
import app.beacon2.BeaconRepository
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WrapperFactory : Function2<Scope, ParametersHolder, SaveFixedBeaconUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SaveFixedBeaconUseCase =
        SaveFixedBeaconUseCase(
            scope.get(BeaconRepository::class, null, null),
            scope.get(SchedulerProvider::class, null, null)
        )
}
