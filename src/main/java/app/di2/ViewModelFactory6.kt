/*
 * Koin definition that builds a FeaturesStatusViewModel from three unqualified scope lookups: the
 * FsTreeStateUseCase, the ProfileStore and the SchedulerProvider. The params holder is ignored, so
 * this factory passes the view model no runtime arguments.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.feature.status2.FeaturesStatusViewModel
import app.fstree.FsTreeStateUseCase
import app.profile.ProfileStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewModelFactory6 : (Scope, ParametersHolder) -> FeaturesStatusViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): FeaturesStatusViewModel {
        return FeaturesStatusViewModel(
            scope.get(FsTreeStateUseCase::class, null, null),
            scope.get(ProfileStore::class, null, null),
            scope.get(SchedulerProvider::class, null, null)
        )
    }
}
