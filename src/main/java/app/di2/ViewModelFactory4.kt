package app.di2

import app.covert.ui.CovertViewModel
import app.user.UserSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelFactory4 : (Scope, ParametersHolder) -> CovertViewModel
{
    override operator fun invoke(scope:Scope, it:ParametersHolder) : CovertViewModel
    {
        // Only dependency is UserSource; any runtime parameters are ignored.
        return CovertViewModel(scope.get(UserSource::class, null, null))
    }
}
