/*
 * Passes each throwable it receives on to SilentCrashHandler and does nothing else.
 */
package app.messaging

import app.analytics.SilentCrashHandler

class ThrowableLogHandlerC : (Throwable) -> Unit {
    public override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
