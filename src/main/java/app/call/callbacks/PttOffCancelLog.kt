package app.call.callbacks

/**
 * Log text of the full-duplex call screen's cancel button.
 */
object PttOffCancelLog : () -> String {
    override fun invoke(): String = "pttOff cancel"
}
