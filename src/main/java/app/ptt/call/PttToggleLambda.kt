/*
 * Ignores its Boolean argument and only writes a fixed debug log.
 */
package app.ptt.call

import app.analytics.AutoTagLogger

object PttToggleLambda : Function1<Boolean, Unit> {
    override operator fun invoke(toggle: Boolean) {
        AutoTagLogger.debug { "bindView setupVideoCall.subscribe" }
    }
}
