/*
 * Handles load failures by logging the error verbosely under the loadListeningPoints label, then
 * publishing on the error subject the state that ErrorStateFactory builds from it with a null
 * second argument.
 */
package cyvovio

import app.errors.ErrorStateFactory
import app.analytics.AutoTagLogger

internal class WelsaFenErrorHandler(private val repository: WelsaFenRepository) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AutoTagLogger.verbose(
            LoadListeningPointsErrorLog(e),
        )
        repository.errorSubject.onNext(
            ErrorStateFactory.create(e, null),
        )
    }
}
