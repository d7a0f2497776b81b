package app.messagelist

import android.content.Context
import app.context.NavAction
import app.model2.UserEntry
import app.mute.MuteActionProvider

/**
 * @param kind 0 if owner is a MessageListViewModel and argument the callback run after deleteSelected,
 *             otherwise owner is a MuteActionProvider and argument the muted UserEntry to unmute
 */
class ActionCallback(
    private val owner: Any,
    private val argument: Any,
    private val kind: Int,
) : NavAction {

    /**
     * The casts throw ClassCastException if owner and argument do not match kind.
     */
    override fun perform(context: Context?) {
        when (kind) {
            0 -> {
                val viewModel = owner as MessageListViewModel
                val onDeleteComplete = argument as (Int, Boolean) -> Unit
                viewModel.deleteSelected(false)
                // Always reports a count of 1 and true after a hard delete, whatever was selected.
                onDeleteComplete(1, true)
            }
            else -> {
                val provider = owner as MuteActionProvider
                val peer = argument as UserEntry
                // Does nothing when the provider has no controller.
                provider.controller?.unmuteUser(peer.userId)
            }
        }
    }
}
