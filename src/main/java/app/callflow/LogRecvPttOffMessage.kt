package app.callflow

/**
 * Fixed log text for a received push-to-talk release.
 */
object LogRecvPttOffMessage : () -> String {
    override fun invoke(): String {
        return "SS EventRecvPttOff"
    }
}
