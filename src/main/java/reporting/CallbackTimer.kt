package reporting

import io.sentry.ILogger

/**
 * The envelope sender that waits on a flush hint after handing an envelope over; [logger] takes
 * the warning when the wait times out (app.callrequest.CallbackHandler).
 */
class CallbackTimer(val logger: ILogger)
