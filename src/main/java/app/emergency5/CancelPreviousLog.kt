package app.emergency5

import unnamed.LogBuilder

/**
 * Deferred log message recording whether the dialog will be shown.
 */
internal class CancelPreviousLog(private val showDialog: Boolean) : Function0<String> {
    override fun invoke(): String = LogBuilder.newBuilder("onEmergencyCancelPrevious showDialog=")
        .append(showDialog)
        .toString()
}
