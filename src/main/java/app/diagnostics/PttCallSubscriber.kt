/*
 * Completable source that logs its params, presses PTT on the use case's device features, then
 * completes. Completable.create delivers an exception from onPttDown as an error.
 */
package app.diagnostics

import app.analytics.logDebug
import app.diagnostics.PttCallRequestUseCase.PttCallParams
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class PttCallSubscriber(
    val useCase: PttCallRequestUseCase,
    val params: PttCallParams
) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        logDebug { "PttiCallRequestUseCase params=$params" }
        useCase.features.onPttDown()
        emitter.onComplete()
    }
}
