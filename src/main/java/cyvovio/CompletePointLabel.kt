package cyvovio

/**
 * Lambda label for logging completePoint calls.
 */
internal class CompletePointLabel(
    private val code: String,
    private val mode: String,
) : Function0<String> {
    /**
     * Log label recording the code and mode passed to completePoint.
     */
    override fun invoke(): String = "completePoint: code=$code, mode=$mode"
}
