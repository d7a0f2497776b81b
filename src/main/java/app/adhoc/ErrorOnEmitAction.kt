/*
 * Fails the given completable subject with an IllegalStateException, whatever boolean it receives.
 */
package app.adhoc

import io.reactivex.subjects.CompletableSubject

internal class ErrorOnEmitAction(private val subject: CompletableSubject) : (Boolean) -> Unit {
    override fun invoke(present: Boolean) {
        subject.onError(IllegalStateException())
    }
}
