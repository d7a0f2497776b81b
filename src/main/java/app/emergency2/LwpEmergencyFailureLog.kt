package app.emergency2

import com.google.android.material.internal.a_2
import unnamed.LogBuilder

/**
 * Built only when invoked; the text is whatever a_2.a returns for the error and prefixed builder.
 */
class LwpEmergencyFailureLog(val error: Throwable) : () -> String {
    override fun invoke(): String {
        val builder = LogBuilder.newBuilder("startLwpEmergency failed: ")
        return a_2.a(error, builder)
    }
}
