package ui.spinner

import app.issues.Issue
import android.content.Context
import app.context.NavAction
import app.dialog2.InputDialog
import com.norvivex.flex.novatek.R
import io.sentry.hints.Retryable
import io.sentry.util.HintUtils
import java.io.File
import app.issuedetails.IssueDetailsFragment

class AddNoteAction(private val target: Any, private val payload: Any) : NavAction,
    HintUtils.SentryConsumer<Retryable> {

    override fun perform(context: Context) {
        // Requires an IssueDetailsFragment target and an Issue payload, otherwise a ClassCastException is
        // thrown.
        val target = target as IssueDetailsFragment
        val order = payload as Issue
        val orderId = order.id
        InputDialog(
            context = target.requireContext(),
            title = target.getString(R.string.feature_emc_add_note),
            message = target.getString(R.string.feature_emc_add_note_title).format(orderId),
            hintRes = R.string.feature_emc_add_note_hint,
            ok = R.string.feature_emc_add_note,
            onResult = AddNoteHandler(target, orderId),
        ).show()
    }

    override fun accept(res: Retryable) {
        // Here the payload must be a File, unlike in perform; deleted unless the send is retried.
        if (!res.isRetry) (payload as File).delete()
    }
}
