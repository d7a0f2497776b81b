package app.userlist2

import com.norvivex.flex.features.user_list.pojo.SelectUser
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class SelectUserLambda(
    private val viewModel: UserListViewModel,
) : (SelectUser?) -> Unit {
    /**
     * The change callback runs first and is skipped when unset; a null selection then throws.
     */
    override fun invoke(p1: SelectUser?) {
        val onChanged = viewModel.onChanged
        if (null != onChanged) {
            onChanged.invoke()
        }
        viewModel.stateManager.selectUser(p1!!.source)
    }
}
