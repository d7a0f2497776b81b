/*
 * Creates a new MutePresenter on every call, needing nothing from the scope or the parameters.
 */
package app.di2

import app.bringtofront2.MutePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InfoProviderFactory : Function2<Scope, ParametersHolder, MutePresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): MutePresenter =
        MutePresenter()
}
