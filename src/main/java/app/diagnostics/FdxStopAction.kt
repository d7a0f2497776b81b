/*
 * Relay action that stops FDX on the feature's call.
 */
package app.diagnostics

import calrovel.CalroVelFeature

object FdxStopAction : Function1<CalroVelFeature, Unit> {
    override fun invoke(feature: CalroVelFeature) {
        feature.call.stopFdx()
    }
}
