package app.features

import app.analytics.Logger2
import io.reactivex.functions.Consumer

/**
 * Logs a failure of the background feature check.
 */
class FeatureErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger2.error("g", "feature check failed", e)
    }

    companion object {
        @JvmField
        val INSTANCE = FeatureErrorHandler()
    }
}
