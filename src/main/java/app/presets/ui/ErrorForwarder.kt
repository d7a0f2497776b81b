/*
 * Passes any upstream error on to the subject of PresetListUseCase, which ends that subject with
 * the error.
 */
package app.presets.ui

import kotlin.Unit

class ErrorForwarder(
    private val owner: PresetListUseCase,
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        owner.subject.onError(throwable)
    }
}
