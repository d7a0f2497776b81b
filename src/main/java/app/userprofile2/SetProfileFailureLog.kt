/*
 * Builds a log message for a failed profile update that includes the cause's message.
 */
package app.userprofile2

import kotlin.jvm.functions.Function0

class SetProfileFailureLog(
    private val cause: Throwable,
) : Function0<String?> {
    override fun invoke(): String = "Failed to set profile: ${cause.message}"
}
