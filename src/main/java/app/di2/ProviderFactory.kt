/*
 * Binds PttFeatures to the instance from CalroVelPresenter.getInstance(), so Koin never constructs
 * it and the scope and parameters go unused.
 */
package app.di2

import app.diagnostics.CalroVelPresenter
import app.diagnostics.PttFeatures
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProviderFactory : (Scope, ParametersHolder) -> PttFeatures
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : PttFeatures
    {
        // Creation is delegated to CalroVelPresenter's own shared instance.
        return CalroVelPresenter.getInstance()
    }
}
