/*
 * When invoked, builds an error message starting with the unregistering text, with the exception
 * appended by ExceptionFormatter.
 */
package app.receiver

import unnamed.ExceptionFormatter

class UnregisterErrorMessage(private val exception: Exception) : Function0<String> {
    override fun invoke(): String =
            ExceptionFormatter.appendAndBuild(exception, StringBuilder("Error during unregistering receiver: "))
}
