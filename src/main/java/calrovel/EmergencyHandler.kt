/*
 * Logs each emitted emergency flag and rings the feature's call controller only when the flag is
 * true.
 */
package calrovel

import app.analytics.AutoTagLogger

internal class EmergencyHandler(private val feature: CalroVelFeature) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
            val enabled = value as Boolean
            AutoTagLogger.debug(EmergencyLog(enabled))
            if (enabled) feature.call.ring()
    }
}
