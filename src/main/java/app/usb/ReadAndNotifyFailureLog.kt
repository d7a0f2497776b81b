/*
 * Builds, only when invoked, a read failure message by passing the exception and a
 * readAndNotifyMessage prefix to ExceptionFormatter.
 */
package app.usb

import unnamed.ExceptionFormatter

class ReadAndNotifyFailureLog(
    private val exception: Exception,
) : () -> String {
    override fun invoke(): String = ExceptionFormatter.format(exception, StringBuilder("readAndNotifyMessage failed: "))
}
