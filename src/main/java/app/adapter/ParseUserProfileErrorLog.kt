/*
 * Builds a log message only when invoked, by passing the error and a builder holding the
 * parseUserProfile prefix to ExceptionFormatter.
 */
package app.adapter

import kotlin.jvm.functions.Function0
import unnamed.ExceptionFormatter

class ParseUserProfileErrorLog(
    val error: Exception,
) : Function0<Any> {

    override fun invoke(): Any {
        val builder = StringBuilder("parseUserProfile: ignored error: ")
        return ExceptionFormatter.format(error, builder)
    }
}
