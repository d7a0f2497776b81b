package app.ptt.call

import app.analytics.AutoTagLogger
import app.call4.CalledUser
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView.ConferenceUserModel
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ParticipantMatchFilter
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.UserDetachErrorLogLambda
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.UserDetachedLogLambda

/**
 * Serves as a predicate over conference tiles that keeps a tile only while its user id is still
 * among the called users. For a tile whose user is gone, it logs the detach, refreshes that user's
 * holder if the view still lists it, and removes matching entries from the view's items.
 */
class ConferenceUserUpdater(
    private val models: List<CalledUser>,
    private val activity: TTPtvMActivity
) : (ConferenceUserModel) -> Boolean {
    override fun invoke(model: ConferenceUserModel): Boolean {
        val exists = models.any { it.user.userId == model.user.userId }
        if (!exists) {
            with(activity.binding) {
                val callView = conferenceCallView

                AutoTagLogger.debug(UserDetachedLogLambda(model))

                // The index can be null when the view no longer shows the user; then the refresh
                // is skipped but removal still runs.
                val index = callView.indexOfUser(model.user.userId)
                index?.let {
                    // A failing refresh is logged as a warning so that the items are still removed
                    // below.
                    try {
                        callView.adapter.getHolder(it).refresh()
                    } catch (e: Exception) {
                        AutoTagLogger.warn(UserDetachErrorLogLambda(e))
                    }
                }
                callView.items.removeAll(ParticipantMatchFilter(model))
            }
        }
        // True keeps the model and false marks it detached, after its view cleanup has already
        // happened.
        return exists
    }
}
