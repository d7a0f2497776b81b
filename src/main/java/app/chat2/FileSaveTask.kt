package app.chat2

import android.content.Context
import app.context.NavAction
import app.model2.UserEntry
import io.sentry.util.HintUtils

class FileSaveTask(private val feature: Any?, private val user: Any?) : NavAction, HintUtils.SentryConsumer<Any> {
    override fun perform(context: Context) =
        (feature as ChatFeature).markAllRead((user as UserEntry).userId * 2)

    /**
     * The Sentry branch merged into this class in the obfuscated build (a cached envelope file is
     * deleted unless the send is retried); the library keeps that lambda itself.
     */
    override fun accept(t: Any) {
        throw UnsupportedOperationException("FileSaveTask is not a Sentry hint consumer")
    }
}
