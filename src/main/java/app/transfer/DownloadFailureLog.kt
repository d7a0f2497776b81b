package app.transfer

import com.google.android.material.internal.LogMessages

/**
 * Deferred log message for a failed download, built only when invoked.
 */
class DownloadFailureLog(val error: Throwable) : () -> Any? {
  override operator fun invoke(): Any? = LogMessages.logMessage(error, StringBuilder("downloadFile failed: "))
}
