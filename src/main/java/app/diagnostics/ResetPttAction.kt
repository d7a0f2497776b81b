/*
 * Relay action that stops FDX before resetting PTT on the feature's call.
 */
package app.diagnostics

import calrovel.CalroVelFeature

object ResetPttAction : Function1<CalroVelFeature, Unit> {
    override fun invoke(feature: CalroVelFeature) {
        feature.call.stopFdx()
        feature.call.resetPtt()
    }
}
