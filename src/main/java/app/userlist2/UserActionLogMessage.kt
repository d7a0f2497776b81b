/*
 * Builds a log line naming the action by its runtime class's simple name.
 */
package app.userlist2

import app.groups.GroupItem as UserAction

class UserActionLogMessage(
    private val action: UserAction
) : () -> String {
    override fun invoke(): String = "handleUserAction action=${action.javaClass.simpleName}"
}
