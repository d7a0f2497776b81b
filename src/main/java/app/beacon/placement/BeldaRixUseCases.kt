package app.beacon.placement

/**
 * Groups the placement use cases; several field names differ from the types they hold, so go by
 * type.
 */
data class BeldaRixUseCases(
    val getAllFixedBeaconsUseCase: GetFixedBeaconsUseCase,
    val saveFixedBeaconUseCase: SaveFixedBeaconUseCase,
    val pollBestSignalBeaconUseCase: GetAllFixedBeaconsUseCase,
    val removeFixedFixedBeaconUseCase: RemoveFixedBeaconUseCase,
    val levelsProviderUseCase: BuildLevelsUseCase,
    val lowBatteryThresholdUseCase: LowBatteryThresholdUseCase,
    val daysAgoThresholdUseCase: DaysAgoThresholdUseCase,
    val centerMapOnPositionUseCase: ShowLoadingAfterDelayUseCase) {
    /** The names the placement view models read the same use cases under. */
    val loadingDelayUseCase: ShowLoadingAfterDelayUseCase get() = centerMapOnPositionUseCase
    val removeFixedBeaconUseCase: RemoveFixedBeaconUseCase get() = removeFixedFixedBeaconUseCase
    val allFixedBeaconsUseCase: GetFixedBeaconsUseCase get() = getAllFixedBeaconsUseCase
    /** The low-battery threshold (percent), as the pre-deployment screen follows it. */
    val beaconUpdates: LowBatteryThresholdUseCase get() = lowBatteryThresholdUseCase
    /** The days after which a beacon counts as not seen, as the pre-deployment screen follows it. */
    val levelUpdates: DaysAgoThresholdUseCase get() = daysAgoThresholdUseCase
}
