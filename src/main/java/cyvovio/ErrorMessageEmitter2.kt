/*
 * Wraps a message in a new Exception inside an ErrorEvent and publishes it on the repository's
 * error subject.
 */
package cyvovio

import app.errors.ErrorEvent

class ErrorMessageEmitter2(@JvmField val repository: WelsaFenRepository) :
    (String) -> Unit {
    override fun invoke(message: String) {
        repository.errorSubject.onNext(ErrorEvent(Exception(message)))
    }
}
