/*
 * Lazy warning message that formats an upload error after a fixed prefix using ThrowableFormatter.
 */
package app.transfer

import com.google.android.material.internal.ThrowableFormatter

class UploadFailureLog(val error: Throwable) : () -> Any? {
  override operator fun invoke(): Any? = ThrowableFormatter.format(error, StringBuilder("uploadFile failed "))
}
