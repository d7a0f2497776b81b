package app.di2

import com.norvivex.flex.app.main.view.ApplicationCacheProvider
import com.norvivex.flex.app.main.view.ContextProviderFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies the application-backed context provider.
 */
internal object MainViewSingleton : (Scope, ParametersHolder) -> ContextProviderFactory {
    override fun invoke(scope: Scope, params: ParametersHolder): ContextProviderFactory = ApplicationCacheProvider()
}
