package app.adapter

import kotlin.jvm.functions.Function0
import unnamed.ExceptionFormatter
import unnamed.LogBuilder

class ParseDeletedProfileErrorLog(
    val error: Exception,
) : Function0<Any> {

    /**
     * Message text is built only when invoked, keeping formatting lazy.
     */
    override fun invoke(): Any {
        val builder = LogBuilder.start("parseDeletedProfile: ignored error: ")
        return ExceptionFormatter.format(error, builder)
    }
}
