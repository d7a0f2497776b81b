/*
 * Builds, only when invoked, a handleData failure message by passing the exception and a prefix to
 * ExceptionFormatter.
 */
package app.usb

import unnamed.ExceptionFormatter

class HandleDataFailureLog(
    private val exception: Exception,
) : () -> String {
    override fun invoke(): String = ExceptionFormatter.format(exception, StringBuilder("handleData failed: "))
}
