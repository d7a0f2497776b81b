package app.emergency5

import unnamed.LogBuilder

/**
 * Deferred log of the started flag; a null value is appended as is.
 */
internal class EmergencySetupLog(private val started: Boolean?) : Function0<String> {
    override fun invoke(): String = LogBuilder.newBuilder("setup emergencyStarted=")
        .append(started)
        .toString()
}
