package app.diagnostics

import app.analytics.logDebug
import app.diagnostics.PttCallRequestUseCase.PttCallParams

class PttCallSubscriber(
    val useCase: PttCallRequestUseCase,
    val params: PttCallParams
) : cq.d_2 {
    /**
     * Runs after the delay completes, flags the PTT call as requested, then completes.
     */
    override fun a(emitter: cq.c_2) {
        logDebug { "PttiCallRequestUseCase params=$params" }
        useCase.features.setPttCallRequested(true)
        emitter.onComplete()
    }
}
