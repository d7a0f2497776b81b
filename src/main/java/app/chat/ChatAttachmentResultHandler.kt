/*
 * Forwards an activity result to the chat attachment view model, with its userId and ownerId in
 * that order, only when the result code is RESULT_OK; other results are just logged.
 */
package app.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import com.norvivex.flex.app.main.view.ActivityResultHandler

class ChatAttachmentResultHandler(private val presenter: ChatAttachmentViewModel) : ActivityResultHandler {
    override fun onActivityResult(context: Context?, requestCode: Int, resultCode: Int, data: Intent?) {
        AutoTagLogger.debug { "startImageActivity onActivityResult" }
        if (resultCode == Activity.RESULT_OK) {
            presenter.onActivityResult(requestCode, presenter.userId, presenter.ownerId, data)
        }
    }
}
