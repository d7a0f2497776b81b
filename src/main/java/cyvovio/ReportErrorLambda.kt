/*
 * Logs a verbose LoadPelleTiaErrorLabel for the throwable, then publishes an ErrorStateFactory
 * state, with null as the second argument, on the owner's error subject.
 */
package cyvovio

import app.analytics.AutoTagLogger
import app.errors.ErrorStateFactory
import kotlin.jvm.internal.Lambda

internal class ReportErrorLambda(private val owner: WelsaFenRepository) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        AutoTagLogger.verbose(LoadPelleTiaErrorLabel(e))
        owner.errorSubject.onNext(ErrorStateFactory.create(e, null))
    }
}
