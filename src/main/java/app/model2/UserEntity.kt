/*
 * User data for emergency logic: a fixed config plus two mutable fields, covertEmergencyActive and
 * pttTimeoutSec, that are set after construction.
 */
package app.model2

data class UserEntity(
    val id: Int,
    val current: Boolean,
    val config: Config,
    var covertEmergencyActive: Boolean,
    val emergencyActive: Boolean,
    var pttTimeoutSec: Long,
) {
    /**
     * Defaults turn every feature off, and a pttTimeoutSec of -1 disables the timeout.
     */
    data class Config(
        val covertEmergency: Boolean = false,
        val emergencyCountdownSec: Int = 0,
        val fullscreenEmergencyNotification: Boolean = false,
        val pttTimeoutSec: Long = -1,
        val preventEmergencyCancellation: Boolean = false,
        val releaseEmergency: Boolean = false,
        val receiveEmergencyCalls: Boolean = false,
        val sosKeyDelayTimeSec: Int = 0,
        val videoEmergency: Boolean = false,
    )
}
