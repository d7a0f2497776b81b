/*
 * Gathers eight placement use cases in one value; note that pollBestSignalBeaconUseCase holds a
 * GetAllFixedBeaconsUseCase and getAllFixedBeaconsUseCase holds a GetFixedBeaconsUseCase.
 */
package app.beacon.placement

data class BeldaRixUseCases(
    val getAllFixedBeaconsUseCase: GetFixedBeaconsUseCase,
    val saveFixedBeaconUseCase: SaveFixedBeaconUseCase,
    val pollBestSignalBeaconUseCase: GetAllFixedBeaconsUseCase,
    val removeFixedBeaconUseCase: RemoveFixedBeaconUseCase,
    val levelsProviderUseCase: BuildLevelsUseCase,
    val lowBatteryThresholdUseCase: LowBatteryThresholdUseCase,
    val daysAgoThresholdUseCase: DaysAgoThresholdUseCase,
    val centerMapOnPositionUseCase: ShowLoadingAfterDelayUseCase)
