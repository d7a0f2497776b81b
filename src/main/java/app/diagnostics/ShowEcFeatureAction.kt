/*
 * Casts the target to BrideVelFeature, calls acceptRinging on its stateHolder, and then sets
 * ringing accepted on its callController.
 */
package app.diagnostics

import app.call.BrideVelFeature

internal object ShowEcFeatureAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) { val f = (p1 as BrideVelFeature); f.stateHolder.acceptRinging(); f.callController.setRingingAccepted(true) }
}
