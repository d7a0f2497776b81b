package app.call3

/**
 * Log line of an incoming call request that is declined (the caller is unknown, or this user is
 * offline or in an emergency).
 */
object RejectCallLogMessage : () -> String {
    override fun invoke(): String {
        return "handleMessage CallReq rejected"
    }
}
