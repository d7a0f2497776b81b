/*
 * Runs a NotificationAction for the owner with the skip-already-sent string through
 * MainThread.runOnMainWithError, with ErrorReporter handling any error.
 */
package app.zalleno

import app.util.MainThread
import com.norvivex.flex.novatek.R

class SkipAlreadySentAction(private val owner: WelsaFenDetailsFragment) : () -> Unit {
    override fun invoke() {
        MainThread.runOnMainWithError(NotificationAction(owner, R.string.lwp_settings_error_skip_point_aready_sent)::invoke, ErrorReporter::invoke)
    }
}
