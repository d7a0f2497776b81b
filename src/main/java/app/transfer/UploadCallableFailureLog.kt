package app.transfer

import com.google.android.material.internal.LogMessages

/**
 * Deferred log message for an upload callable that failed.
 */
class UploadCallableFailureLog(val error: Throwable) : () -> Any? {
  override operator fun invoke(): Any? = LogMessages.logMessage(error, StringBuilder("uploadFile callable failed: "))
}
