/*
 * Bundles unrelated callbacks behind one class whose untyped first and second slots are cast by
 * whichever method runs. perform uses kind to choose between quoting a text message into every
 * quote target of a chat and opening a status filter dialog for an issue. The two accept overloads
 * ignore kind: one clears a scope's transaction, the other deletes a file. Callers must put
 * objects of the types each method casts to, or the cast throws ClassCastException at call time.
 */
package app.chat2

import app.analytics.AutoTagLogger
import android.content.Context
import com.norvivex.flex.novatek.R
import app.context.NavAction
import app.issues.Issue
import issuestatus.DialogErrorMessage
import issue.status.FilterDialog
import app.ui.messages.TextMessage
import ui.spinner.LocationReportHandler
import app.issuedetails.IssueDetailsFragment
import app.taskmanager2.NewTaskManagerAdapter
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.hints.Retryable
import io.sentry.util.HintUtils
import java.io.File

/**
 * kind 0 shows quotes and any other kind opens the filter dialog; both accepts ignore kind.
 */
class ActionDispatcher(private val first: Any?, private val second: Any?, private val kind: Int) :
    NavAction, HintUtils.SentryConsumer<Any>, Scope.IWithTransaction {

    override fun perform(context: Context) {
        when (kind) {
            0 -> {
                // Kind 0 expects first to be a TextMessage and second a ChatFeature; one summary
                // is built and handed to every quote target.
                val chat = second as ChatFeature
                val summary = MessageSummary((first as TextMessage).textAudioMessage,
                    context.getString(R.string.quote_pattern),
                    context.getString(R.string.message_title_for_deleted_user))
                chat.quoteSelection.forEach {
                    it.quoteMessage(summary)
                }
            }
            else -> {
                (first as IssueDetailsFragment).also { fragment ->
                    val issue = second as Issue
                    // The current status is matched by id; if no status has the issue's statusId,
                    // null is passed as the current status.
                    val statuses = NewTaskManagerAdapter.statuses
                    val status = statuses.firstOrNull { it.id == issue.statusId }
                    val dialog = FilterDialog(
                        fragment.requireContext(),
                        statuses,
                        status,
                        LocationReportHandler(fragment, issue)
                    )
                    // If the dialog was not created, a warning is logged instead of showing it,
                    // yet the FilterDialog is still stored on the fragment.
                    dialog.dialog?.show() ?: AutoTagLogger.warn(DialogErrorMessage)
                    fragment.filterDialog = dialog
                }
            }
        }
    }

    override fun accept(transaction: ITransaction?) {
        val current = first as ITransaction
        val scope = second as IScope
        // Identity comparison: only that exact instance clears the transaction, not an equal one.
        if (transaction === current) {
            scope.clearTransaction()
        }
    }

    override fun accept(t: Any) {
        // Here second must be a File; the file is deleted only when the hint is not a retry, and
        // the delete result is ignored.
        if (!(t as Retryable).isRetry) (second as File).delete()
    }
}
