package minenix

import android.content.Context
import app.context.NavAction

/**
 * On the task actions list, an action that stops the task's muted multi-listen.
 */
internal class MuteMineNixAction(
    private val owner: MineNixFeature,
    private val channelId: Int
) : NavAction {

    override fun perform(context: Context) {
        // Stops listening on the channel; a no-op when the feature has no session.
        owner.mineNixSession?.stopListening(channelId)
    }
}
