package app.diagnostics

import calrovel.CalroVelFeature

/**
 * Casts to CalroVelFeature and then accepts its ringing call.
 */
internal object StopChannelAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) { val d = (p1 as CalroVelFeature); d.call.accept() }
}
