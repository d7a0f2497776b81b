/*
 * Constructs DaysAgoThresholdUseCase from the settings store and the scheduler provider; the
 * reified get calls resolve by type, just like the class-based calls in the other factories.
 */
package app.di2

import app.beacon.placement.DaysAgoThresholdUseCase
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.norvivex.flex.SettingsStore

object DaysAgoThresholdUseCaseSingleton : Function2<Scope, ParametersHolder, DaysAgoThresholdUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DaysAgoThresholdUseCase {
        return DaysAgoThresholdUseCase(scope.get<SettingsStore>(), scope.get<SchedulerProvider>())
    }
}
