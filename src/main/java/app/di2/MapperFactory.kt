/*
 * Koin definition function that builds a GetAllFixedBeaconsUseCase from the scope's
 * BeaconRepository and SchedulerProvider.
 */
package app.di2

import app.beacon.placement.GetAllFixedBeaconsUseCase
import app.beacon2.BeaconRepository
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MapperFactory : (Scope, ParametersHolder) -> GetAllFixedBeaconsUseCase
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : GetAllFixedBeaconsUseCase
    {
        // Both dependencies are resolved without a qualifier, left to right.
        return GetAllFixedBeaconsUseCase(scope.get(BeaconRepository::class, null, null), scope.get(SchedulerProvider::class, null, null))
    }
}
