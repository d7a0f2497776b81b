package minenix

import android.content.Context
import app.context.NavAction

/**
 * On the task actions list, an action that starts the task's multi-listen.
 */
internal class StartMineNixAction(
    private val owner: MineNixFeature,
    private val channelId: Int
) : NavAction {

    override fun perform(context: Context) {
        // Starts listening on the channel; a no-op when the feature has no session.
        owner.mineNixSession?.startListening(channelId)
    }
}
