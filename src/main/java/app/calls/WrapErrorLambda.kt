/*
 * Passes a received Throwable to SilentCrashHandler. A null error throws NullPointerException at
 * the non-null assertion.
 */
package app.calls

import app.analytics.SilentCrashHandler
import kotlin.jvm.internal.Lambda

internal object WrapErrorLambda :
    Lambda<Unit>(1),
    (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        SilentCrashHandler(error!!)
    }
}
