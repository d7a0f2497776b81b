/*
 * Used as the LWP subscription's onError; hands each throwable to SilentCrashHandler.
 */
package app.featurestatus

import app.analytics.SilentCrashHandler

internal object ThrowableReporter : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        SilentCrashHandler(throwable!!)
    }
}
