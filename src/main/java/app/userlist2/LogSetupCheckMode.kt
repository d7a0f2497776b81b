/*
 * Builds a log message reporting the stored check mode and a selection clear.
 */
package app.userlist2

import app.context.CallType

class LogSetupCheckMode(
    private val checkMode: CallType
) : () -> String {

    override fun invoke(): String = "setupCheckModeUpdate checkMode=$checkMode clearSelection"
}
