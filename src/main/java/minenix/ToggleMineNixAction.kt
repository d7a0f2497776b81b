package minenix

import android.content.Context
import app.context.NavAction
import app.model2.isMuteAllowed

/**
 * On the task actions list, an action that toggles multi-listen for the task.
 */
internal class ToggleMineNixAction(
    private val owner: MineNixFeature,
    private val channelId: Int
) : NavAction {

    override fun perform(context: Context) {
        // With no active session the action does nothing, because of the safe call.
        if (owner.userStore.currentUser.isMuteAllowed) {
            // muting allowed: keep listening, muted
            owner.mineNixSession?.startListeningMuted(channelId)
        } else {
            // muting not allowed: leave the channel
            owner.mineNixSession?.stopListening(channelId)
        }
    }
}
