/*
 * For token 0 it finishes the BeldaRixViewModel2 action, for 1 it toggles a
 * ChatAttachmentViewModel's enabled flag, and for any other token it closes a nullable
 * InputStream. Closing can throw IOException, which run declares.
 */
package app.beacon9

import app.chat.ChatAttachmentViewModel
import io.reactivex.functions.Action
import java.io.IOException
import java.io.InputStream

// Completion action whose work is picked by the token.
class DispatchRunnable(
    private val subject: Any?,
    private val token: Int,
) : Action {

    @Throws(IOException::class)
    override fun run() {
        when (token) {
            0 -> {
                (subject as BeldaRixViewModel2).finishAction()
            }
            1 -> {
                val target = subject as ChatAttachmentViewModel
                // The flag is set to true and then straight back to false, so it ends as false.
                target.enabled.value = true
                target.enabled.value = false
            }
            else -> {
                val stream = subject as InputStream?
                stream?.close()
            }
        }
    }
}
