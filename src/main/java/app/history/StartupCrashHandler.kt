/*
 * Each interface method casts target to the type it needs, so target must match whichever
 * interface is in use, or the cast throws. As a Sentry evaluator, it reports whether a
 * startup-crash marker file existed in the outbox and deletes it. As a selection listener, it
 * deselects the view model's entry when the sheet closes. As an Rx Function3, it forwards its
 * three arguments to a lambda.
 */
package app.history

import app.context.ActionBarController
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.util.LazyEvaluator
import java.io.File
import io.reactivex.functions.Function3 as RxFunction3

/**
 * Shared callback holder: the meaning of [target] depends on which interface is invoked.
 */
class StartupCrashHandler(private val target: Any) : ActionBarController.SelectionListener,
    RxFunction3<Any, Any, Any, Any>, LazyEvaluator.Evaluator<Any> {

    override fun evaluate(): Any {
        val options = target as SentryAndroidOptions
        val outboxPath = options.outboxPath
        var markerFound = false
        if (outboxPath == null) {
            options.logger.log(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist")
        } else {
            val file = File(outboxPath, "startup_crash")
            try {
                val exists = file.exists()
                if (exists && !file.delete()) {
                    options.logger.log(SentryLevel.ERROR, "Failed to delete the startup crash marker file. %s.",
                        file.absolutePath)
                }
                // Reports true even when the delete failed; a read error leaves it false.
                markerFound = exists
            } catch (e: Throwable) {
                options.logger.log(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", e)
            }
        }
        return markerFound
    }

    override fun onClosed(refreshSelection: Boolean) {
        val viewModel = target as HistoryViewModel
        viewModel.selectedEntry?.let { entry ->
            entry.setSelected(false)
            viewModel.adapter.refreshEntry(entry)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: Any, t2: Any, t3: Any): Any {
        return (target as (Any?, Any?, Any?) -> Any).invoke(t1, t2, t3)
    }
}
