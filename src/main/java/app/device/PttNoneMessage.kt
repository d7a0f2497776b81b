package app.device

/**
 * Fixed log message with no state, so one shared instance serves every call.
 */
object PttNoneMessage : () -> Any {
    override fun invoke(): Any = "pttNone"
}
