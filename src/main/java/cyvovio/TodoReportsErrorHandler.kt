package cyvovio

/**
 * Lambda subscriber for task report errors.
 */
internal class TodoReportsErrorHandler(
    private val manager: WelsaFenRepository,
) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable): Unit {
        // Routes task report stream failures to handleError with their event label.
        manager.handleError(p1, TodoReportsEventLabel)
    }
}
