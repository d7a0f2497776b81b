package app.di2

import app.diagnostics.CalroVelPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProviderFactory : (Scope, ParametersHolder) -> Any
{
    override operator fun invoke(scope:Scope, it:ParametersHolder) : Any
    {
        // Creation is delegated to CalroVelPresenter's own static factory.
        return CalroVelPresenter.create()
    }
}
