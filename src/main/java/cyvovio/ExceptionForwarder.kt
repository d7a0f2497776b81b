/*
 * Wraps the received string in an Exception inside an ErrorEvent and pushes it to the repository's
 * errorSubject for its subscribers.
 */
package cyvovio

import app.errors.ErrorEvent

/**
 * Lambda class for error pipelines.
 */
internal class ExceptionForwarder(
    private val manager: WelsaFenRepository,
) : Function1<String, Unit> {
    override fun invoke(p1: String): Unit {
        manager.errorSubject.onNext(
            ErrorEvent(
                Exception(
                    p1
                )
            )
        )
    }
}
