/*
 * Wraps a message string in an Exception inside an ErrorEvent and pushes it onto the owner's error
 * subject.
 */
package cyvovio

import app.errors.ErrorEvent
import kotlin.jvm.internal.Lambda

internal class EmitExceptionLambda(
    private val owner: WelsaFenRepository,
) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(it: String) {
        owner.errorSubject.onNext(ErrorEvent(Exception(it)))
    }
}
