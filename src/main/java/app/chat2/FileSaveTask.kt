package app.chat2

import android.content.Context
import app.context.NavAction
import app.model2.UserEntry
import java.io.File

class FileSaveTask(private val feature: Any?, private val user: Any?) : NavAction, io.sentry.util.b_2.a_2<Any?> {
    override fun perform(context: Context) =
        (feature as ChatFeature).markAllRead((user as UserEntry).userId * 2)

    override fun accept(t: Any?) {
        cr.o_2.d(feature as cr.o_2, user as File, t as io.sentry.hints.k_2)
    }
}
