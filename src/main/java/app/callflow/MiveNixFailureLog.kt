package app.callflow

import unnamed.LogBuilder
import com.google.android.material.internal.ErrorMessages

class MiveNixFailureLog(
    val error: Throwable
) : () -> Any {
    /**
     * Failures of the session status stream are logged with this prefix.
     */
    override fun invoke(): Any {
        return ErrorMessages.append(error, LogBuilder.create("HANDLER miveNixObservable failed: "))
    }
}
