package app.userlist2

import com.norvivex.flex.features.user_list.pojo.UserAction

class UserActionLogMessage(
    private val action: UserAction
) : () -> String {
    /**
     * Logs only the action's simple class name, not its contents.
     */
    override fun invoke(): String = "handleUserAction action=${action.javaClass.simpleName}"
}
