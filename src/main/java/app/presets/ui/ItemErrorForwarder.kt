/*
 * Passes any upstream error to the subject of ItemUseCase, which ends that subject.
 */
package app.presets.ui

import kotlin.Unit

class ItemErrorForwarder(
    private val owner: ItemUseCase,
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        owner.subject.onError(throwable)
    }
}
