package cyvovio

import app.errors.ErrorEvent

/**
 * Wraps the text in an Exception and emits it as an error event.
 */
class ErrorMessageEmitter2(@JvmField val viewModel: WelsaFenRepository) :
    (String) -> Unit {
    override fun invoke(s: String) {
        viewModel.errorSubject.onNext(ErrorEvent(Exception(s)))
    }
}
