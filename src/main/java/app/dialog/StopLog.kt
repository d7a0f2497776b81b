package app.dialog

/**
 * Log text for the dialog manager's stop; the service's stop task (CallController) logs it.
 */
internal object StopLog : () -> String {
    override fun invoke(): String {
        return "stop"
    }
}
