/*
 * Builds a log message that reports the check mode it was constructed with.
 */
package app.userlist2

import app.context.CallType

class LogOnCreateCheckMode(
    private val checkMode: CallType
) : () -> String {

    override fun invoke(): String = "onCreate set checkMode=$checkMode"
}
