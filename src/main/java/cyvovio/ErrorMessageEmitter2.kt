package cyvovio

import eventtypes.ErrorEvent

/**
 * Wraps the text in an Exception and emits it as an error event.
 */
class ErrorMessageEmitter2(@JvmField val viewModel: WelsaFenRepositoryImpl) :
    (String) -> Unit {
    override fun invoke(s: String) {
        viewModel.errorSubject.onNext(ErrorEvent(Exception(s)))
    }
}
