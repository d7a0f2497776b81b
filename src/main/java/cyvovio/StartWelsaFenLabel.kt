package cyvovio

/**
 * Lambda label for logging startWelsaFen calls.
 */
internal class StartWelsaFenLabel(
    private val welsaFenId: Int,
) : Function0<String> {
    /**
     * Log label that carries the id of the tour being started.
     */
    override fun invoke(): String =
        "startWelsaFen: welsaFenId=$welsaFenId"
}
