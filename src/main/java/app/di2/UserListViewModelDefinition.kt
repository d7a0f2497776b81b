package app.di2

import app.messages2.ConfigObservable
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import overlay.download.ListRefresher
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for UserListViewModel; the context comes from scope.androidApplication(), while the config observable and
 * list refresher are resolved unqualified from the scope.
 */
internal object UserListViewModelDefinition : Function2<Scope, ParametersHolder, UserListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserListViewModel =
        UserListViewModel(
            application = scope.androidApplication(),
            configObservable = scope.get(ConfigObservable::class, null, null),
            listRefresher = scope.get(ListRefresher::class, null, null),
        )
}
