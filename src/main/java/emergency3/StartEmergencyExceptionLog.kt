/*
 * Builds the start failure log text by prefixing the formatted exception.
 */
package emergency3

import com.google.android.material.internal.ThrowableFormatter

class StartEmergencyExceptionLog(val exception: Throwable) : () -> String {
    override fun invoke(): String =
        ThrowableFormatter.format(exception, StringBuilder("startEmergency exception: "))
}
