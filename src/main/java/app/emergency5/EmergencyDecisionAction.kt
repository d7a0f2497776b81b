/*
 * Decides how an SOS trigger affects the current emergency: ignore it, end it, hide the countdown
 * dialog, raise it with a cancel dialog, or cancel it. Guards return before any state changes.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import app.analytics.AutoTagLogger
import app.sensor.tests.EmergencyCallTest

internal class EmergencyDecisionAction(
    private val enabled: Boolean,
    private val manager: EmergencyManager2,
    private val restarted: Boolean
) : () -> Unit {
    override fun invoke() {
        // With enabled false this guard passes; otherwise SOS must be enabled in the call status.
        if (enabled && !manager.callStatus.isSosEnabled()) return

        // On a restart, a shown countdown dialog stays unless prealarm cancel is allowed.
        if (enabled && restarted && !manager.callStatus.isSosCancelPrealarm() && manager.hasCountdown() &&
            manager.screenController.isEmergencyDialogShown()
        ) {
            AutoTagLogger.debug(ThrowEmergencyPrealarmLabel)
            return
        }
        // first(false).blockingGet blocks until the first value arrives, taking false if the
        // stream completes empty.
        if (enabled && restarted && !manager.callStatus.isSosCancelAlarm() &&
            manager.emergencyStarted.first(false).blockingGet()
        ) {
            AutoTagLogger.debug(ThrowEmergencyAlarmLabel)
            return
        }

        // While an EmergencyCallTest instance exists, its cleanup runs under the manager lock and
        // nothing else happens.
        val scheduled = synchronized(manager) {
            val testLogic = EmergencyCallTest.instance
            if (testLogic != null) {
                testLogic.cleanup.run()
            }
            testLogic != null
        }

        if (!scheduled) {
            if (restarted) {
                // Here an empty stream counts as started, so it ends the emergency.
                val stopFlag = manager.emergencyStarted.first(true).blockingGet()
                val decision = manager.hasCountdown()
                AutoTagLogger.debug(CancelPreviousLog(decision))
                if (stopFlag) {
                    AutoTagLogger.debug(EndEmergencyLog)
                    manager.endEmergencyIfAllowed()
                } else if (decision && manager.screenController.isEmergencyDialogShown()) {
                    manager.screenController.hideEmergencyDialog()
                    AutoTagLogger.debug(CancelTimerLabel)
                    manager.callController?.cancelTimer()
                } else if (decision) {
                    manager.riseEmergencyWithCancelDialog()
                } else {
                    manager.cancelEmergency(EmergencyEventType.SOS)
                }
            } else {
                val decision = manager.hasCountdown()
                AutoTagLogger.debug(NotCancelPreviousLog)
                if (decision) {
                    manager.riseEmergencyWithCancelDialog()
                } else {
                    manager.cancelEmergency(EmergencyEventType.SOS)
                }
            }
        }
    }
}
