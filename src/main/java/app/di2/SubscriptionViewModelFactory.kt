/*
 * Koin definition function that builds a StateLiveDataViewModel from the scope's SchedulerProvider
 * and PttFeatures.
 */
package app.di2

import app.diagnostics.PttFeatures
import app.diff2.SchedulerProvider
import app.state.ui.StateLiveDataViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionViewModelFactory : (Scope, ParametersHolder) -> StateLiveDataViewModel
{
    // PttFeatures is resolved like any unqualified dependency, so a PttFeatures definition must be
    // registered.
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : StateLiveDataViewModel { return StateLiveDataViewModel(scope.get(SchedulerProvider::class, null, null), scope.get(PttFeatures::class, null, null)) }
}
