package app.userlist2

import app.call.BrideVelFeature
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.provider.UserManager
import com.norvivex.flex.service.model.User

/**
 * Picks the user at the first visible row and selects it, only when both users are connected.
 */
class CallFirstVisibleUserAction(
    private val fragment: ReceiverListFragment
) : () -> Unit {

    override fun invoke() {
        val manager = fragment.binding.userRecyclerView.layoutManager
        // No layout manager or no visible view leads to the default entry.
        val firstView = manager?.T()
        val target = if (firstView != null) {
            val index = fragment.binding.userRecyclerView.K(firstView)
            // Falls back to the default entry, then to an empty User, when no item sits at that
            // index.
            fragment.getViewModel().getStateManager().getItemAt(index)
                ?: fragment.getViewModel().getStateManager().defaultEntry
                    ?: User()
        } else {
            fragment.getViewModel().getStateManager().defaultEntry
                ?: User()
        }

        val current = (AppComponentHolder.getModule(UserManager::class.java)
            ?.currentUser) ?: User()
        // Nothing happens unless the current user and the target are both connected.
        if (current.isConnected && target.isConnected) {
            val helper = FeatureHelper2(BrideVelFeature::class.java)
            helper.useFeature(SelectUserAction(target))
        }
    }
}
