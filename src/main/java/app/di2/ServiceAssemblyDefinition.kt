/*
 * Bundles eight fixed-beacon use cases into one BeldaRixUseCases object, each resolved from the
 * scope. PassengerViewModelDefinition resolves this bundle and hands it to whichever view model
 * variant it builds.
 */
package app.di2

import app.beacon.placement.BeldaRixUseCases
import app.beacon.placement.DaysAgoThresholdUseCase
import app.beacon.placement.GetAllFixedBeaconsUseCase
import app.beacon.placement.GetFixedBeaconsUseCase
import app.beacon.placement.BuildLevelsUseCase
import app.beacon.placement.LowBatteryThresholdUseCase
import app.beacon.placement.RemoveFixedBeaconUseCase
import app.beacon.placement.SaveFixedBeaconUseCase
import app.beacon.placement.ShowLoadingAfterDelayUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ServiceAssemblyDefinition : (Scope, ParametersHolder) -> BeldaRixUseCases {
    override fun invoke(scope: Scope, params: ParametersHolder): BeldaRixUseCases {
        // Arguments are positional, so their order must match the BeldaRixUseCases constructor. If
        // any single use case has no binding, resolving the whole bundle fails. No caller
        // parameters are read.
        return BeldaRixUseCases(
            scope.get<GetFixedBeaconsUseCase>(GetFixedBeaconsUseCase::class),
            scope.get<SaveFixedBeaconUseCase>(SaveFixedBeaconUseCase::class),
            scope.get<GetAllFixedBeaconsUseCase>(GetAllFixedBeaconsUseCase::class),
            scope.get<RemoveFixedBeaconUseCase>(RemoveFixedBeaconUseCase::class),
            scope.get<BuildLevelsUseCase>(BuildLevelsUseCase::class),
            scope.get<LowBatteryThresholdUseCase>(LowBatteryThresholdUseCase::class),
            scope.get<DaysAgoThresholdUseCase>(DaysAgoThresholdUseCase::class),
            scope.get<ShowLoadingAfterDelayUseCase>(ShowLoadingAfterDelayUseCase::class)
        )
    }

    companion object {
        internal val instance = ServiceAssemblyDefinition()
    }
}
