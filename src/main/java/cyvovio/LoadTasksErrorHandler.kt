package cyvovio

import app.analytics.AutoTagLogger
import app.errors.ErrorStateFactory

/**
 * Lambda subscriber for loadTasks errors: logs the throwable and emits
 * the resulting error state to the errorSubject.
 */
internal class LoadTasksErrorHandler(
    private val manager: WelsaFenRepository,
) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable): Unit {
        val throwable = p1
        // Logs at verbose level before the error state is emitted.
        AutoTagLogger.verbose(LoadTasksErrorLabel(throwable))
        // No second argument is passed to the factory, only the throwable.
        manager.errorSubject.onNext(
            ErrorStateFactory.create(
                throwable,
                null
            )
        )
    }
}
