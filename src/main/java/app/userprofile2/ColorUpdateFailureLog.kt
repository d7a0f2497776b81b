/*
 * Builds a log message for a failed colors update; for example, a cause message "timeout" gives
 * "Error updating selected colors: timeout".
 */
package app.userprofile2

import kotlin.jvm.functions.Function0

class ColorUpdateFailureLog(
    private val cause: Throwable,
) : Function0<String?> {
    override fun invoke(): String = "Error updating selected colors: ${cause.message}"
}
