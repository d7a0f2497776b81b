/*
 * Ignores the incoming list and returns the user manager's current users instead.
 */
package app.channels.ui2

class ActionListMapper(private val viewModel: UserListViewModel2) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val list = value as List<Any>
        return viewModel.userManager.users
    }
}
