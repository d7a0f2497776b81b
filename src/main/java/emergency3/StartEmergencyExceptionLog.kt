package emergency3

import com.google.android.material.internal.a_2
import unnamed.LogBuilder

/**
 * Log message for a failed start, built only when invoked.
 */
class StartEmergencyExceptionLog(val exception: Throwable) : () -> String {
    override fun invoke(): String = with(LogBuilder) {
        a_2.a(exception, start("startEmergency exception: "))
    }
}
