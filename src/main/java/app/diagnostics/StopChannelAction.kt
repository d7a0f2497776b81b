package app.diagnostics

import calrovel.CalroVelFeature

/**
 * Casts to CalroVelFeature and then accepts its ringing call.
 */
internal object StopChannelAction : (Any?) -> Unit {
    override fun invoke(target: Any?) { val feature = (target as CalroVelFeature); feature.call.accept() }
}
