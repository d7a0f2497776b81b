package app.handlers2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * The flag is nullable, so a missing value prints as "null" in the log text.
 */
class CalriRenLogMessage(val calriRenAllowed: Boolean?) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "bindView isCalriRenAllowSensorAlarm=${calriRenAllowed}"
    }
}
