package app.device

/**
 * Log message for a grant to another party; the availability check runs only when the message is
 * built.
 */
class PttGrantedOtherMessage(private val controller: PttController) : () -> Any {
    override fun invoke(): Any =
        "pttGrantedOther talkpod=${controller.isAvailable()}"
}
