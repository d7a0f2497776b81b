package app.di2

import app.util.ContextHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Koin's androidContext extracts the Android context from the scope, which needs an Android context registered
 * at startup.
 */
object ContextHolderFactory : Function2<Scope, ParametersHolder, ContextHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContextHolder {
        return ContextHolder(scope.androidContext())
    }
}
