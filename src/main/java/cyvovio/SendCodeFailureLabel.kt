package cyvovio

/**
 * Lambda label for logging sendCode failure.
 */
internal object SendCodeFailureLabel : Function0<String> {
    /**
     * Fixed log label for a failed sendCode call.
     */
    override fun invoke(): String = "sendCode: failure"
}
