package app.map2

import app.analytics.SilentCrashHandler
import io.reactivex.functions.Consumer

/**
 * Reports a failure of the marker update stream silently.
 */
class ErrorReporter : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        SilentCrashHandler(error)
    }

    companion object {
        val instance = ErrorReporter()
    }
}
