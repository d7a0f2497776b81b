package app.lwp

import app.emergency2.EmergencyManager
import app.sensor.SensorStateProvider
import io.reactivex.Observable

/**
 * Maps the numeric status codes from EmergencyManager onto SensorState; any code outside 0..4
 * throws, so the stream terminates with an error.
 */
class UserStateStream: SensorStateProvider {
    private val stateSource = EmergencyManager()

    override fun observeState(): Observable<SensorState> {
        // distinctUntilChanged drops repeated codes before mapping, so subscribers only see state
        // transitions.
        return stateSource.statusCodes()
            .distinctUntilChanged()
            .map(this::map)
    }

    private fun map(state: Int?): SensorState =
        when (state) {
            0 -> SensorState.DISABLED
            1 -> SensorState.ACTIVE
            2 -> SensorState.INACTIVE
            3 -> SensorState.DISABLED_BY_CHARGING
            4 -> SensorState.DISPATCHERS_OFF
            else -> throw IllegalStateException("unknown LWP user state $state")
        }
}
