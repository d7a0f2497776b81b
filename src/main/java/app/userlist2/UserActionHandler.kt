/*
 * Serves as a bound reference to the view model's handleUserAction, forwarding each action with
 * its receiver to the static handleEvent and returning Unit.
 */
package app.userlist2

import app.groups.GroupItem as UserAction
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class UserActionHandler(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    UserListViewModel::class.java,
    "handleUserAction",
    "handleUserAction(Lcom/norvivex/flex/features/user_list/pojo/UserAction;)V",
    0,
),
    (UserAction) -> Any? {
    override fun invoke(action: UserAction): Any? {
        // The receiver must be a UserListViewModel, otherwise the cast throws.
        UserListViewModel.handleEvent(
            receiver as UserListViewModel,
            action,
        )
        return Unit
    }
}
