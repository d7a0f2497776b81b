/*
 * Relay action that releases the feature's call; it is dispatched when a call becomes active.
 */
package app.diagnostics

import calrovel.CalroVelFeature

object ReleaseAction : Function1<CalroVelFeature, Unit> {
    override fun invoke(feature: CalroVelFeature) {
        feature.call.release()
    }
}
