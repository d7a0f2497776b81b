package app.call3

/**
 * Log line of an incoming call request let through because the emergency feature is disabled.
 */
object CallRequestDisabledLogMessage : () -> String {
    override fun invoke(): String {
        return "handleMessage CallReq emergency disabled to ReceiveNewCall"
    }
}
