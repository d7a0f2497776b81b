/*
 * Relay action that switches FDX on for the feature's call.
 */
package app.diagnostics

import calrovel.CalroVelFeature

object FdxActivateAction : Function1<CalroVelFeature, Unit> {
    override fun invoke(feature: CalroVelFeature) {
        feature.call.activateFdx()
    }
}
