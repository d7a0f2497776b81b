package app.messaging

import app.analytics.SilentCrashHandler

/** Reports errors of the call state stream. */
class ThrowableLogHandlerA : (Throwable) -> Unit {

    /**
     * Reports the error without rethrowing, so the app keeps running.
     */
    public override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
