/*
 * Builds a log message for a failed status update, using the cause's message, which prints as
 * "null" when it is absent.
 */
package app.userprofile2

import kotlin.jvm.functions.Function0

class SelectedStatusFailureLog(
    private val cause: Throwable,
) : Function0<String?> {
    override fun invoke(): String = "Error updating selected status: ${cause.message}"
}
