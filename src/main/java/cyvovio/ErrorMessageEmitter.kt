package cyvovio

import app.errors.ErrorEvent

/**
 * Wraps a plain message in an exception so it goes out as an error event.
 */
internal class ErrorMessageEmitter(private val viewModel: WelsaFenRepository) : (String) -> Unit {
    override fun invoke(message: String) {
        viewModel.errorSubject.onNext(ErrorEvent(Exception(message)))
    }
}
