/*
 * Supplies the fixed message "bindView onError1" to a debug logger.
 */
package app.handlers2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object BindErrorLogMessage : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "bindView onError1"
    }
}
