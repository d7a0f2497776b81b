/*
 * Keeps the view model's visible flag equal to the current user's isFrEnabled.
 */
package app.chat

import app.melvelia.UserListListenerAdapter
import app.model2.isFrEnabled
import app.util.MainThread

class UpdateCurrentUserAction(private val presenter : ChatAttachmentViewModel) : UserListListenerAdapter() {
    override fun onCurrentUserUpdate() {
        val visible = presenter.userSession.currentUser.isFrEnabled
        // Writes only when the value changes, and the write runs on the main thread.
        if (visible != presenter.visible.value) {
            MainThread.runOnMain {
                presenter.visible.value = visible
            }
        }
    }
}
