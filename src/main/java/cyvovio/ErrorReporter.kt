package cyvovio

/**
 * Lambda subscriber for errors of the start operation.
 */
internal class ErrorReporter(
    private val manager: WelsaFenRepository,
) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable): Unit {
        // Routes start failures to handleError under the "start" label.
        manager.handleError(p1, StartLabel)
    }
}
