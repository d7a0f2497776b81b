/*
 * Builds a WelsaFenViewModel from a caller-supplied Int plus the WelsaFenRepository and
 * SchedulerProvider resolved from the scope.
 */
package app.di2

import app.zalleno.WelsaFenViewModel
import app.diff2.SchedulerProvider
import cyvovio.WelsaFenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class IdentifiedViewModelDefinition : (Scope, ParametersHolder) -> WelsaFenViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): WelsaFenViewModel {
        // Callers must pass an Int at index 0, for example parametersOf(7). A Long or a missing
        // value makes resolution fail.
        val tourId: Int = params.elementAt(0, Int::class)
        return WelsaFenViewModel(
            tourId,
            scope.get<WelsaFenRepository>(WelsaFenRepository::class),
            scope.get<SchedulerProvider>(SchedulerProvider::class)
        )
    }

    companion object {
        internal val instance = IdentifiedViewModelDefinition()
    }
}
