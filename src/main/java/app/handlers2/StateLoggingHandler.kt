/*
 * Logs each received state at debug level as bindView state= followed by its name.
 */
package app.handlers2

import app.analytics.AutoTagLogger
import app.state.LwpState

object StateLoggingHandler : (LwpState) -> Unit {
    override fun invoke(state: LwpState) {
        AutoTagLogger.debug(BindViewStateMessage(state))
    }
}
