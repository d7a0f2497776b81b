/*
 * Builds a log text from the exception's message; a null exception yields "null".
 */
package app.connection2

class ExceptionReasonMessage(private val error: Exception?) : Function0<String> {
    override fun invoke(): String = "reasonFromException ${error?.message}"
}
