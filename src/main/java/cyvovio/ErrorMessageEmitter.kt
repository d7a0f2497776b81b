/*
 * Wraps a text message in an Exception and publishes it as an ErrorEvent on the repository's error
 * subject.
 */
package cyvovio

import app.errors.ErrorEvent

internal class ErrorMessageEmitter(private val repository: WelsaFenRepository) : (String) -> Unit {
    override fun invoke(message: String) {
        repository.errorSubject.onNext(ErrorEvent(Exception(message)))
    }
}
