package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import app.analytics.AutoTagLogger
import app.sensor.tests.EmergencyCallTest

/**
 * Decides whether a triggered emergency stops, cancels, ends or sends SOS.
 */
internal class EmergencyDecisionAction(
    private val enabled: Boolean,
    private val manager: EmergencyManager2,
    private val restarted: Boolean
) : () -> Unit {
    override fun invoke() {
        // When enabled, nothing happens unless a hardware emergency is allowed.
        if (enabled && !manager.callStatus.hardwareEmergencyAllowed()) return

        // On restart with cancel blocked, a visible countdown screen is left alone: prealarm
        // already running.
        if (enabled && restarted && !manager.callStatus.cancelAllowed() && manager.hasCountdown() &&
            manager.screenController.isShowing()
        ) {
            AutoTagLogger.debug(ThrowEmergencyPrealarmLabel.instance)
            return
        }
        // On restart with stop blocked, an already started emergency is not touched.
        if (enabled && restarted && !manager.callStatus.stopAllowed() &&
            manager.emergencyStarted.first(false).blockingGet()
        ) {
            AutoTagLogger.debug(EmergencyAlreadyStartedMessage.instance)
            return
        }

        // Locked on the manager so test cleanup cannot interleave with another decision.
        val scheduled = synchronized(manager) {
            val testLogic = EmergencyCallTest.instance
            if (testLogic != null) {
                testLogic.cleanup.run()
            }
            // A running EmergencyCallTest consumes this trigger; nothing further is done.
            testLogic != null
        }

        if (!scheduled) {
            if (restarted) {
                // Defaults to true if the stream completes without a value, which stops the
                // emergency.
                val stopFlag = manager.emergencyStarted.first(true).blockingGet()
                val decision = manager.hasCountdown()
                AutoTagLogger.debug(RestartDecisionMessage(decision))
                if (stopFlag) {
                    AutoTagLogger.debug(BeldaRixFragment2.instance)
                    manager.stopEmergency()
                } else if (decision && manager.screenController.isShowing()) {
                    manager.screenController.dismiss()
                    AutoTagLogger.debug(CallResultEvent.instance)
                    manager.callController?.cancelTimer()
                } else if (decision) {
                    manager.endEmergency()
                } else {
                    // No countdown configured, so SOS is sent at once.
                    manager.send(EmergencyEventType.SOS)
                }
            } else {
                val decision = manager.hasCountdown()
                AutoTagLogger.debug(CallController.instance)
                if (decision) {
                    manager.endEmergency()
                } else {
                    manager.send(EmergencyEventType.SOS)
                }
            }
        }
    }
}
