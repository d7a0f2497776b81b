package app.handlers2

import app.analytics.AutoTagLogger
import app.state.LwpState

object StateLoggingHandler : (LwpState) -> Unit {
    override fun invoke(p0: LwpState) {
        // Logs each state at debug level and passes nothing on.
        AutoTagLogger.debug(BindViewStateMessage(p0))
    }
}
