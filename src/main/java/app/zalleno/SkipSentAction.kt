/*
 * Runs a NotificationAction for the owner with the skip-sent string through
 * MainThread.runOnMainWithError, with ErrorReporter handling any error.
 */
package app.zalleno

import app.util.MainThread
import com.norvivex.flex.novatek.R

class SkipSentAction(private val owner: WelsaFenDetailsFragment) : () -> Unit {
    override fun invoke() {
        MainThread.runOnMainWithError(NotificationAction(owner, R.string.gt_todo_skip_sent)::invoke, ErrorReporter::invoke)
    }
}
