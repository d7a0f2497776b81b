package cyvovio

/**
 * Lambda class for listening points errors.
 */
internal class ListeningPointsErrorHandler(
    private val manager: WelsaFenRepository,
) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable): Unit {
        // Routes listening point stream failures to handleError with their event label.
        manager.handleError(p1, ListeningPointsEventLabel)
    }
}
