/*
 * Either marks a user as read or deletes a file after a non-retried Sentry hint, depending on
 * which method is called.
 */
package app.chat2

import android.content.Context
import app.context.NavAction
import app.model2.UserEntry
import io.sentry.hints.Retryable
import io.sentry.util.HintUtils
import java.io.File

class FileSaveTask(private val feature: Any?, private val user: Any?) : NavAction, HintUtils.SentryConsumer<Any> {
    /**
     * The user id is doubled, so userId 5 gives 10. MultiEventHandler passes channel ids as
     * id*2+1, so users map to even values and channels to odd ones.
     */
    override fun perform(context: Context) =
        (feature as ChatFeature).markAllRead((user as UserEntry).userId * 2)

    override fun accept(t: Any) {
        // This method needs user to be a File rather than a UserEntry, so a given instance serves
        // only one of the two methods.
        if (!(t as Retryable).isRetry) (user as File).delete()
    }
}
