package app.ptt.call

import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

/**
 * Builds the debug message from the activity's conferenceUserModelList only when the logger
 * invokes it.
 */
class UpdateUsersLogger(private val activity: TTPtvMActivity) : () -> String {
    override fun invoke(): String {
        return "updateUsersInList conferenceUserModelList=${activity.conferenceUserModelList}"
    }
}
