/*
 * Logs the select-all checked state, then emits the checked and partial-warning flags as one pair
 * on the view model's flags subject.
 */
package app.userlist2

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class SelectAllStateRef(
    private val receiver: UserListViewModel
) : (Boolean, Boolean) -> Unit {

    override fun invoke(checked: Boolean, partialWarning: Boolean) {
        AutoTagLogger.debug(SelectAllStateMessage(checked))
        receiver.flagsSubject.onNext(Pair(checked, partialWarning))
    }
}
