/*
 * Routes loadTasks errors to the repository's handleError, tagged with the LoadTasksLabel prefix.
 */
package cyvovio

/**
 * Lambda subscriber for loadTasks errors.
 */
internal class LoadTasksFailureHandler(
    private val manager: WelsaFenRepository,
) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable): Unit {
        manager.handleError(p1, LoadTasksLabel)
    }
}
