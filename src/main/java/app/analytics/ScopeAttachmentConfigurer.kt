package app.analytics

import android.os.Build
import cr.a_2
import cr.e2_2
import cr.v1_2
import io.sentry.e_2

class ScopeAttachmentConfigurer(
    val logger: FileLogWriter,
    val fileAttachment: a_2,
    val crashThrowable: Throwable?,
) : v1_2 {
    /**
     * Attaches the log file and tags the scope with device model and user id; a given throwable is
     * also captured, prefixed with that description.
     */
    override fun f(scope: e_2) {
        fun buildDescription(): String {
            return Build.MODEL + " " + logger.fileNamePrefix + " " + "release"
        }
        val description = buildDescription()
        scope.r(fileAttachment)
        e2_2.b().s(description)
        if (crashThrowable != null) {
            // The original throwable is kept as the cause so its stack trace still reaches the
            // report.
            e2_2.b().z(Throwable("$description ${crashThrowable.message}", crashThrowable))
        }
    }
}
