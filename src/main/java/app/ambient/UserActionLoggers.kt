package app.ambient

import app.analytics.Logger2
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse

/**
 * Logs the server's answer to a registered user action.
 */
internal val UserActionSuccessLogger = { response: UserActionJournalResponse ->
    Logger2.debug("v", "registerUserAction Response: ${response.message}, success: ${response.success}")
    Unit
}

/**
 * Logs a user action the server did not take.
 */
internal val UserActionErrorLogger = { throwable: Throwable ->
    Logger2.debug("v", "registerUserAction Ex: ${throwable.message}")
    Unit
}
