package app.map2

import app.analytics.AutoTagLogger

/**
 * Logs failures of removing a user's marker as warnings.
 */
class RemoveMarkerErrorLogger : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        AutoTagLogger.warn { "removeMarker: exception=$exception" }
    }

    companion object {
        val instance = RemoveMarkerErrorLogger()
    }
}
