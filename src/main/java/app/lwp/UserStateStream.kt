package app.lwp

import app.emergency2.EmergencyManager
import app.sensor.SensorStateProvider
import io.reactivex.rxjava3.core.Observable

/**
 * Maps the numeric status codes from EmergencyManager onto LwpUserState; any code outside 0..4
 * throws, so the stream terminates with an error.
 */
class UserStateStream: SensorStateProvider {
    private val stateSource = EmergencyManager()

    override fun observeState(): Observable<LwpUserState> {
        // distinctUntilChanged drops repeated codes before mapping, so subscribers only see state
        // transitions.
        return stateSource.statusCodes()
            .distinctUntilChanged()
            .map(this::map)
    }

    private fun map(state: Int): LwpUserState =
        when (state) {
            0 -> LwpUserState.DISABLED
            1 -> LwpUserState.ACTIVE
            2 -> LwpUserState.INACTIVE
            3 -> LwpUserState.DISABLED_BY_CHARGING
            4 -> LwpUserState.DISPATCHERS_OFF
            else -> throw IllegalStateException("unknown LWP user state $state")
        }
}
