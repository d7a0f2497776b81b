/*
 * Turns a message string into an Exception, wraps it in an ErrorEvent, and emits it on the
 * repository's errorSubject.
 */
package cyvovio

import app.errors.ErrorEvent

internal class ErrorForwarder(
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
