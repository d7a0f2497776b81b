/*
 * Adds a file attachment to a Sentry scope and sends a message naming the device model and the
 * writer's prefix. When crashThrowable is set, it also reports that throwable, wrapped with the
 * description and its message.
 */
package app.analytics

import android.os.Build
import io.sentry.Attachment
import io.sentry.HubAdapter
import io.sentry.IScope
import io.sentry.ScopeCallback

class ScopeAttachmentConfigurer(
    val logger: FileLogWriter,
    val fileAttachment: Attachment,
    val crashThrowable: Throwable?,
) : ScopeCallback {
    override fun run(scope: IScope) {
        fun buildDescription(): String {
            return Build.MODEL + " " + logger.fileNamePrefix + " " + "release"
        }
        val description = buildDescription()
        scope.addAttachment(fileAttachment)
        HubAdapter.getInstance().captureMessage(description)
        if (crashThrowable != null) {
            HubAdapter.getInstance().captureException(Throwable("$description ${crashThrowable.message}", crashThrowable))
        }
    }
}
