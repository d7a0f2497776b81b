package app.emergency2

import com.google.android.material.internal.ThrowableFormatter

/**
 * Built only when invoked; the text is whatever ThrowableFormatter.format returns for the error
 * and prefixed builder.
 */
class LwpEmergencyFailureLog(val error: Throwable) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder("startLwpEmergency failed: ")
        return ThrowableFormatter.format(error, builder)
    }
}
