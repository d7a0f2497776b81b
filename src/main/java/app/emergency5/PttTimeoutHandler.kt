/*
 * Consumer of PTT timeout states. It logs each state and stops transmit audio through the
 * manager's emergencyNotifier for states at ordinal 0 or 2.
 */
package app.emergency5

import app.analytics.AutoTagLogger

class PttTimeoutHandler(
    private val mgr: EmergencyManager2
) : Function1<PttTimeoutController.TimeoutState, Unit> {
    override fun invoke(state: PttTimeoutController.TimeoutState) {
        AutoTagLogger.debug {
            StringBuilder("prepareEmergencyUiAndSendEmergency pttTimeoutComplete=").append(state).toString()
        }
        // This matches on ordinals, so reordering the TimeoutState constants changes which states
        // stop the audio.
        when (state.ordinal) {
            0, 2 -> mgr.emergencyNotifier.stopTransmitAudio()
        }
    }
}
