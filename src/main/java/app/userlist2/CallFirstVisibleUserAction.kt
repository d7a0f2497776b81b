package app.userlist2

import app.call.BrideVelFeature
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.provider.UserManager
import app.model2.UserEntry as User

/**
 * Picks the user at the first visible row and selects it, only when both users are connected.
 */
class CallFirstVisibleUserAction(
    private val fragment: ReceiverListFragment
) : () -> Unit {

    override fun invoke() {
        val manager = fragment.binding.userRecyclerView.layoutManager
        // No layout manager or no visible view leads to the selected user.
        val firstView = manager?.getChildAt(0)
        val target = if (firstView != null) {
            val index = fragment.binding.userRecyclerView.getChildAdapterPosition(firstView)
            // Falls back to the selected user, then to an empty User, when no item sits at that
            // index.
            fragment.viewModel.stateManager.getUserAt(index)
                ?: fragment.viewModel.stateManager.selectedUser
                    ?: User()
        } else {
            fragment.viewModel.stateManager.selectedUser
                ?: User()
        }

        val current = (AppComponentHolder.getModule(UserManager::class.java)
            ?.currentUser) ?: User()
        // Nothing happens unless the current user and the target are both connected.
        if (current.connected && target.connected) {
            val helper = FeatureHelper2(BrideVelFeature::class.java)
            helper.useFeature(SelectUserAction(target))
        }
    }
}
