/*
 * Lazy message that formats an error thrown while the upload callable ran, after a fixed prefix.
 */
package app.transfer

import com.google.android.material.internal.ThrowableFormatter

class UploadCallableFailureLog(val error: Throwable) : () -> Any? {
  override operator fun invoke(): Any? = ThrowableFormatter.format(error, StringBuilder("uploadFile callable failed: "))
}
