/*
 * Picks one FrameData from the two flags, with countdown first: both true gives COUNTDOWN, only
 * emergency gives ON, and neither gives OFF.
 */
package app.emergency4

import app.analytics.AutoTagLogger

object StateCombiner : (Boolean, Boolean) -> FrameData {
    override fun invoke(countdownStarted: Boolean, emergencyStarted: Boolean): FrameData {
        AutoTagLogger.debug(EventCountdownLogMessage(countdownStarted, emergencyStarted))
        return when {
            countdownStarted -> FrameData.COUNTDOWN
            emergencyStarted -> FrameData.ON
            else -> FrameData.OFF
        }
    }
}
