/*
 * Passes the exception and an install-failed prefix builder to ExceptionFormatter.
 */
package app.update

import unnamed.ExceptionFormatter

class InstallFailureLog(val error: Exception) : () -> Any {
    override fun invoke(): Any = ExceptionFormatter.format(error, StringBuilder("install failed: "))
}
