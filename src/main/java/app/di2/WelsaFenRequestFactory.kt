/*
 * Builds WelsaFenRequest from the WelsaFen repository and the scheduler provider, both resolved
 * through p1, the Koin scope; the parameters in p2 are ignored.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.belranex.WelsaFenRequest
import cyvovio.WelsaFenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WelsaFenRequestFactory : Function2<Scope, ParametersHolder, WelsaFenRequest> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WelsaFenRequest {
        return WelsaFenRequest(p1.get(WelsaFenRepository::class, null, null), p1.get(SchedulerProvider::class, null, null))
    }
}
