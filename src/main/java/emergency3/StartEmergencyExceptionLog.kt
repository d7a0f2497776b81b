package emergency3

import com.google.android.material.internal.ThrowableFormatter
import unnamed.LogBuilder

/**
 * Log message for a failed start, built only when invoked.
 */
class StartEmergencyExceptionLog(val exception: Throwable) : () -> String {
    override fun invoke(): String = with(LogBuilder) {
        ThrowableFormatter.format(exception, start("startEmergency exception: "))
    }
}
