package licensecheck

import app.analytics.SilentCrashHandler

/**
 * Utility function used to pass {@link SilentCrashHandler} to RxJava in place of lambda.
 */
internal object ThrowableLogger : Function1<Throwable, Unit> {
    /**
     * Reports stream errors without crashing, so the subscription's error path stays silent.
     */
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
