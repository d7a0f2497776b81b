/*
 * Logs the bindView onError2 text at debug level, then asks the view to show the error; the log
 * line comes first.
 */
package app.handlers2

import app.analytics.AutoTagLogger
import app.errors.ErrorEvent
import app.view.CallView

class ErrorHandler(private val view: CallView) : (ErrorEvent) -> Unit {
    override fun invoke(error: ErrorEvent) {
        AutoTagLogger.debug(BindViewOnError2Message)
        view.showError(error)
    }
}
