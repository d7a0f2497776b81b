package app.update

import unnamed.ExceptionFormatter

class InstallExceptionLog(val error: Exception) : () -> Any {
    /**
     * Returns the formatter's result typed as Any, with the "install failed: " prefix.
     */
    override fun invoke(): Any = ExceptionFormatter.formatMessage(error, StringBuilder("install failed: "))
}
