/*
 * Turns a throwable into an error state through ErrorStateFactory, passing null as the second
 * argument, and publishes it on the owner's error subject.
 */
package cyvovio

import app.errors.ErrorStateFactory
import kotlin.jvm.internal.Lambda

internal class PublishErrorLambda(
    private val owner: WelsaFenRepository,
) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        owner.errorSubject.onNext(ErrorStateFactory.create(e, null))
    }
}
