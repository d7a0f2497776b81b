/*
 * Koin definition function that builds a CovertStateViewModel from the scope's UserSource.
 */
package app.di2

import app.covert.ui.CovertStateViewModel
import app.user.UserSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelFactory4 : (Scope, ParametersHolder) -> CovertStateViewModel
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : CovertStateViewModel
    {
        // The UserSource lookup is unqualified and takes no parameters.
        return CovertStateViewModel(scope.get(UserSource::class, null, null))
    }
}
