/*
 * Builds a log line holding the showDialog flag of a cancel-previous emergency event.
 */
package app.emergency5

internal class CancelPreviousLog(private val showDialog: Boolean) : Function0<String> {
    override fun invoke(): String = StringBuilder("onEmergencyCancelPrevious showDialog=")
        .append(showDialog)
        .toString()
}
