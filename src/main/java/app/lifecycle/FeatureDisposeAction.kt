package app.lifecycle

import app.analytics.AutoTagLogger
import io.reactivex.functions.Action

/**
 * Logs the end of a feature's subscription when it is disposed; kind 3 is the push-to-video
 * feature's call-state subscription, any other kind a subscription of [target].
 */
class FeatureDisposeAction(private val target: Any, private val kind: Int) : Action {
    override fun run() {
        AutoTagLogger.debug {
            if (kind == 3) "state subscription disposed" else "subscription of ${target.javaClass.simpleName} disposed"
        }
    }
}
