/*
 * Supplies the constant text "init" as a log message.
 */
package app.handlers2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object InitMessageLambda : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "init"
    }
}
