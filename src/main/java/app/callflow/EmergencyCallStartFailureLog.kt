package app.callflow

import unnamed.LogBuilder
import com.google.android.material.internal.ErrorMessages

class EmergencyCallStartFailureLog(
    val error: Throwable
) : () -> Any {
    /**
     * Failures of the emergency state stream are logged with this prefix.
     */
    override fun invoke(): Any {
        return ErrorMessages.append(error, LogBuilder.create("GetEmergencyCallStarted failed: "))
    }
}
