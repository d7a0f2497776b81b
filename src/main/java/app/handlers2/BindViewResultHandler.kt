package app.handlers2

import app.analytics.AutoTagLogger
import app.errors.ErrorEvent
import app.network.HttpError
import app.network.TextError

// Logs a bindView error together with the most specific detail the error carries.
object BindViewResultHandler : (ErrorEvent) -> Unit {
    override fun invoke(event: ErrorEvent) {
        // TextError is checked first, so an event that is also an HttpError logs its text.
        if (event is TextError) {
            AutoTagLogger.warn(BindViewErrorTextMessage(event, event.text))
        } else if (event is HttpError) {
            // HTTP errors log the cause message plus the response's HTTP status message.
            AutoTagLogger.warn(BindViewCauseMessage(event, event.response.message()))
        } else {
            // Fallback for any other event: only its own message is logged.
            AutoTagLogger.warn(BindViewErrorMessage(event))
        }
    }
}
