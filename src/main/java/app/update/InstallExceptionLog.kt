/*
 * Formats the exception with ExceptionFormatter, starting from an install-failed prefix builder.
 */
package app.update

import unnamed.ExceptionFormatter

class InstallExceptionLog(val error: Exception) : () -> Any {
    override fun invoke(): Any = ExceptionFormatter.format(error, StringBuilder("install failed: "))
}
