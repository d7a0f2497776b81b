/*
 * Builds a new DefaultHttpAdapter with no dependencies. KoinModules registers it as the
 * HttpAdapter factory, so each lookup gets a fresh instance.
 */
package app.di2

import app.http.DefaultHttpAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthModuleFactory : (Scope, ParametersHolder) -> DefaultHttpAdapter {
    override fun invoke(scope: Scope, params: ParametersHolder): DefaultHttpAdapter {
        return DefaultHttpAdapter()
    }
}
