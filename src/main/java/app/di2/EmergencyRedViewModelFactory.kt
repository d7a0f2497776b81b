/*
 * Builds a new EmergencyRedViewModel on each call from the scheduler provider and the connection
 * API, both resolved through p1, the Koin scope; the parameters in p2 are ignored.
 */
package app.di2

import app.diff2.SchedulerProvider
import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmergencyRedViewModelFactory : Function2<Scope, ParametersHolder, EmergencyRedViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EmergencyRedViewModel {
        return EmergencyRedViewModel(p1.get(SchedulerProvider::class, null, null), p1.get(ConnectionApi::class, null, null))
    }
}
