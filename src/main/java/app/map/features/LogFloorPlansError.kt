/*
 * Logs stream errors as warnings with their message; a null message prints as "null".
 */
package app.map.features

import app.analytics.AutoTagLogger

internal object LogFloorPlansError : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        AutoTagLogger.warn {
            buildString {
                append("Error getting floor plans: ")
                append(error.message)
            }
        }
    }

}
