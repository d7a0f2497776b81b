/*
 * When invoked, formats the stored exception through ExceptionFormatter, prefixed by
 * "retransmitToLocalSocket: failed: ".
 */
package app.di

import unnamed.ExceptionFormatter

class RetransmitFailureLog(private val error: Exception) : Function0<String> {
    override operator fun invoke(): String {
        val logBuilder = StringBuilder("retransmitToLocalSocket: failed: ")
        return ExceptionFormatter.format(error, logBuilder)
    }
}
