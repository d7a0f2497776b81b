/*
 * Koin definition function that builds a MainFeatureViewModel from the scope's FeatureManager and
 * SchedulerProvider plus a drawer-state Observable from the caller.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.features.FeatureManager
import com.norvivex.flex.app.main.view.MainFeatureViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.drawer2.MainDrawerState
import io.reactivex.Observable

object ViewModelFactory : (Scope, ParametersHolder) -> MainFeatureViewModel
{
    // The Observable comes from the caller's parameters at index 0, so it must be passed when the
    // view model is requested; resolution fails if it is absent.
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : MainFeatureViewModel { return MainFeatureViewModel(scope.get(FeatureManager::class, null, null), parameters.elementAt<Observable<MainDrawerState>>(0, Observable::class), scope.get(
        SchedulerProvider::class, null, null)) }
}
