package app.device

/**
 * Lazy log message; the availability check runs only when the message is built, not when it is
 * passed.
 */
class PttGrantedMessage(private val controller: PttController) : () -> Any {
    override fun invoke(): Any =
        "pttGranted talkpod=${controller.isAvailable()}"
}
