/*
 * Action that logs both flags at info level under tag "a", building the string at once. It then
 * passes the same two flags, hardware first, to the feature's emergency controller through
 * setFlags.
 */
package app.emergency3

import app.analytics.Logger2

internal class ThrowEmergencyAction(
    private val isHardware: Boolean,
    private val stopIfStarted: Boolean
) : Function1<EmergencyFeature, Unit> {
    override fun invoke(feature: EmergencyFeature) {
        Logger2.info("a", "=>throwEmergency isHW=" + isHardware + " stopIfStarted=" + stopIfStarted)
        feature.emergencyController.setFlags(isHardware, stopIfStarted)
    }
}
