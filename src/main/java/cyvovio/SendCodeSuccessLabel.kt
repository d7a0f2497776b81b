package cyvovio

/**
 * Lambda label for logging sendCode success.
 */
internal object SendCodeSuccessLabel : Function0<String> {
    /**
     * Fixed log label for a successful sendCode call.
     */
    override fun invoke(): String = "sendCode: success"
}
