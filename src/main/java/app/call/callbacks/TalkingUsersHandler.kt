/*
 * Receives the mapped talking users, logs their ids, publishes them as the view model's attendees
 * and sets the call title.
 */
package app.call.callbacks

import app.analytics.AutoTagLogger
import app.call.user.CallUserModel
import com.norvivex.flex.features.fdx_call.presentation.view.CallViewModel

class TalkingUsersHandler internal constructor(
    private val view: CallViewModel
) : (List<CallUserModel>) -> Unit {
    
    override fun invoke(talkingUsers: List<CallUserModel>) {
        AutoTagLogger.debug(TalkingUsersLogMessage(talkingUsers))
        
        view.attendees.setValue(talkingUsers)
        
        // An empty list gives an empty title; otherwise the first user's name is used, so [Ann,
        // Bob] gives "Ann".
        val title = if (talkingUsers.isEmpty()) {
            ""
        } else {
            talkingUsers[0].name
        }
        view.title.setValue(title)
    }
}
