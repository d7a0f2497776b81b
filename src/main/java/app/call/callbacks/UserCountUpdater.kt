package app.call.callbacks

import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity

/**
 * Shows how many other users talk in the full-duplex call on its users button.
 */
class UserCountUpdater(private val activity: CalroVelActivity) : (Int) -> Unit {
    override fun invoke(count: Int) {
        activity.binding.callUsersButton.setUsersCount(count)
    }
}
