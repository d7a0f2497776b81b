/*
 * Builds a log message that reports the stored check mode for toggling.
 */
package app.userlist2

import app.context.CallType

class LogToggleMultiCheckMode(
    private val checkMode: CallType
) : () -> String {

    override fun invoke(): String = "toggleUserListMultiCheckMode mode=$checkMode"
}
