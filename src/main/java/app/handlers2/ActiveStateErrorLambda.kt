/*
 * Supplies, on each call, a log message for a failed active-state update that embeds the error's
 * string form.
 */
package app.handlers2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActiveStateErrorLambda(val error: Throwable) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "updateActiveState: failed: ${error}"
    }
}
